// Stand-in for ProtocolLib 4's WrappedBlockData (see README).
package com.comphenix.protocol.wrappers;

import org.bukkit.Material;

public final class WrappedBlockData {
    private final Material type;

    private WrappedBlockData(Material type) {
        this.type = type;
    }

    /**
     * Keeps the material only, without block state.
     */
    public static WrappedBlockData createData(Material type) {
        return new WrappedBlockData(type);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
