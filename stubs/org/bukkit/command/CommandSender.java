// Stand-in for Bukkit 1.12's CommandSender (the game server).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
