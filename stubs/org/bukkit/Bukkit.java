// Stand-in for Bukkit 1.12 (the game server): the running server's parts, set by its host.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    public static ConsoleCommandSender console;
    public static PluginManager pluginManager;
    public static final Map<UUID, Player> players = new HashMap<>();

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Player getPlayer(UUID id) {
        return players.get(id);
    }
}
