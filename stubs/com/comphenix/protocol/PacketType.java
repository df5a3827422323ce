// Stand-in for ProtocolLib 4's PacketType (see README).
package com.comphenix.protocol;

public final class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    /**
     * Gives only the bare name, unlike ProtocolLib, which adds protocol and sender.
     */
    @Override
    public String toString() {
        return name;
    }

    public static class Play {
        public static class Server {
            public static final PacketType BLOCK_CHANGE = new PacketType("BLOCK_CHANGE");
            public static final PacketType OPEN_SIGN_EDITOR = new PacketType("OPEN_SIGN_EDITOR");
            public static final PacketType TILE_ENTITY_DATA = new PacketType("TILE_ENTITY_DATA");
        }

        public static class Client {
            public static final PacketType UPDATE_SIGN = new PacketType("UPDATE_SIGN");
        }
    }
}
