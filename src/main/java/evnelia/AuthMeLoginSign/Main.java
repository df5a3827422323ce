/*
 * Starts up a Bukkit plugin: on enable it stores itself in a static field and copies a bundled
 * resource into the data folder if that file is absent. It then checks for two plugins by name,
 * and only when both are found does it register the sign input listener and a command executor;
 * otherwise it disables itself. Every file name, plugin name, command name and console message
 * comes from ConfigHelper.decrypt.
 */
package evnelia.AuthmeLoginSign;

import fr.xephi.authme.api.v3.AuthMeApi;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import evnelia.AuthMeLoginSign.ConfigHelper;
import evnelia.AuthMeLoginSign.LoginSignCommand;
import evnelia.AuthMeLoginSign.SignInputListener;

public class Main extends JavaPlugin {
    /**
     * Set at the start of onEnable; null before that.
     */
    public static Main instance;
    public static ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
    public static final String EMPTY = "";
    /**
     * Assigned only when the first plugin check passes, so it stays null if the plugin disables
     * early.
     */
    public static AuthMeApi authMeApi;

    public void onDisable() {
    }

    public void onEnable() {
        instance = this;
        File file = new File(this.getDataFolder(), ConfigHelper.decrypt(EMPTY));
        if (!file.exists()) {
            consoleSender.sendMessage(ConfigHelper.decrypt(EMPTY));

            try {
                // Passing false keeps any existing file; a NullPointerException is only reported
                // to the console, and enabling goes on.
                this.saveResource(ConfigHelper.decrypt(EMPTY), false);
                consoleSender.sendMessage(ConfigHelper.decrypt(EMPTY));
            } catch (NullPointerException e) {
                consoleSender.sendMessage(ConfigHelper.decrypt(EMPTY));
            }
        }

        if (isAuthMeInstalled()) {
            consoleSender.sendMessage(ConfigHelper.decrypt(EMPTY));
            // Fetched before the second check, so it is already set even if the plugin is disabled
            // just below.
            Main.authMeApi = AuthMeApi.getInstance();
            if (isRequiredPluginInstalled()) {
                consoleSender.sendMessage(ConfigHelper.decrypt(EMPTY));
                Bukkit.getPluginManager().registerEvents(new SignInputListener(this), this);
                this.getCommand(ConfigHelper.decrypt(EMPTY)).setExecutor(new LoginSignCommand());
            } else {
                consoleSender.sendMessage(ConfigHelper.decrypt(EMPTY));
                Bukkit.getPluginManager().disablePlugin(this);
            }
        } else {
            consoleSender.sendMessage(ConfigHelper.decrypt(EMPTY));
            Bukkit.getPluginManager().disablePlugin(this);
        }

    }

    /**
     * True when the plugin manager returns any plugin for that name.
     */
    private static boolean isRequiredPluginInstalled() {
        return Bukkit.getPluginManager().getPlugin(ConfigHelper.decrypt(EMPTY)) != null;
    }

    private static boolean isAuthMeInstalled() {
        return Bukkit.getPluginManager().getPlugin(ConfigHelper.decrypt(EMPTY)) != null;
    }
}
