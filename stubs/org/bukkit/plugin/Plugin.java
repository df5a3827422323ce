// Stand-in for Bukkit 1.12's Plugin (the game server).
package org.bukkit.plugin;

public interface Plugin {
}
