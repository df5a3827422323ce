// Stand-in for ProtocolLib 4's BlockPosition (see README).
package com.comphenix.protocol.wrappers;

public class BlockPosition {
    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        // ProtocolLib's version prints labelled fields instead.
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
