// Stand-in for Bukkit 1.12's Player (the game server).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    UUID getUniqueId();

    String getName();

    Location getLocation();

    void kickPlayer(String message);
}
