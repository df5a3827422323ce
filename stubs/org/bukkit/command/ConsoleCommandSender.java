// Stand-in for Bukkit 1.12's ConsoleCommandSender (the game server).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
