// Stand-in for Bukkit 1.12's InvalidConfigurationException (the game server).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }
}
