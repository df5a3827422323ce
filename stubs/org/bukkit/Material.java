// Stand-in for Bukkit 1.12's Material (the game server).
package org.bukkit;

public enum Material {
    SIGN_POST
}
