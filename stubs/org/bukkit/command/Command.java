// Stand-in for Bukkit 1.12's Command (the game server).
package org.bukkit.command;

public abstract class Command {
}
