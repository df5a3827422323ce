// Stand-in for Bukkit 1.12's Listener (the game server).
package org.bukkit.event;

public interface Listener {
}
