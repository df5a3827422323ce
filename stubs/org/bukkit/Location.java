// Stand-in for Bukkit 1.12's Location (the game server).
package org.bukkit;

public class Location {
    private final double x;
    private final double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.z = z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}
