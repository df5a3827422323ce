/*
 * Handles the plugin's command. A single argument matching the reload subcommand, from a sender
 * holding its permission, reloads the config if the config file exists in the data folder.
 * Otherwise the bundled copy is written there and the outcome is reported to the console. Every
 * path returns false.
 */
package evnelia.AuthMeLoginSign;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import evnelia.AuthmeLoginSign.Main;

public class LoginSignCommand
implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            return false;
        }
        // If the subcommand or permission doesn't match, control falls through to the
        // argument-count and permission messages below.
        if (args[0].equalsIgnoreCase(ConfigHelper.decrypt("")) && sender.hasPermission(ConfigHelper.decrypt("")) && args.length == 1) {
            if (new File(Main.instance.getDataFolder(), ConfigHelper.decrypt("")).exists()) {
                ConfigHelper.reloadPluginConfig();
                sender.sendMessage(ConfigHelper.decrypt(""));
            } else {
                Main.consoleSender.sendMessage(ConfigHelper.decrypt(""));
                try {
                    // With false, saveResource does not replace an existing file; a
                    // NullPointerException is reported on the console instead of propagating.
                    Main.instance.saveResource(ConfigHelper.decrypt(""), false);
                    Main.consoleSender.sendMessage(ConfigHelper.decrypt(""));
                }
                catch (NullPointerException e) {
                    Main.consoleSender.sendMessage(ConfigHelper.decrypt(""));
                }
            }
            return false;
        }
        if (args.length > 1) {
            sender.sendMessage(ConfigHelper.decrypt(""));
            return false;
        }
        if (!sender.hasPermission(ConfigHelper.decrypt(""))) {
            sender.sendMessage(ConfigHelper.decrypt(""));
        }
        // Returning false makes Bukkit also show the command's usage text from plugin.yml.
        return false;
    }
}
