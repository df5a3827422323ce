// Stand-in for ProtocolLib 4's ProtocolLibrary (see README).
package com.comphenix.protocol;

public final class ProtocolLibrary {
    public static ProtocolManager protocolManager;

    public static ProtocolManager getProtocolManager() {
        return protocolManager;
    }
}
