// Stand-in for Bukkit 1.12's CommandExecutor (the game server).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
