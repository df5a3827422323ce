package evnelia.AuthmeLoginSign;

import fr.xephi.authme.api.v3.AuthMeApi;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import evnelia.AuthMeLoginSign.$IlIl_i_i$_c;
import evnelia.AuthMeLoginSign.$IlIl_i_i$_k;
import evnelia.AuthMeLoginSign.$IlIl_i_i$_q;

public class Main extends JavaPlugin {
    public static Main instance;
    public static ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
    public static final String EMPTY = "";
    public static AuthMeApi authMeApi;

    public void onDisable() {
    }

    public void onEnable() {
        instance = this;
        File file = new File(this.getDataFolder(), $IlIl_i_i$_c.float__2(EMPTY));
        if (!file.exists()) {
            consoleSender.sendMessage($IlIl_i_i$_c.float__2(EMPTY));

            try {
                this.saveResource($IlIl_i_i$_c.float__2(EMPTY), false);
                consoleSender.sendMessage($IlIl_i_i$_c.float__2(EMPTY));
            } catch (NullPointerException e) {
                consoleSender.sendMessage($IlIl_i_i$_c.float__2(EMPTY));
            }
        }

        if (isAuthMeInstalled()) {
            consoleSender.sendMessage($IlIl_i_i$_c.float__2(EMPTY));
            Main.authMeApi = AuthMeApi.getInstance();
            if (isRequiredPluginInstalled()) {
                consoleSender.sendMessage($IlIl_i_i$_c.float__2(EMPTY));
                Bukkit.getPluginManager().registerEvents(new $IlIl_i_i$_q(this), this);
                this.getCommand($IlIl_i_i$_c.float__2(EMPTY)).setExecutor(new $IlIl_i_i$_k());
            } else {
                consoleSender.sendMessage($IlIl_i_i$_c.float__2(EMPTY));
                Bukkit.getPluginManager().disablePlugin(this);
            }
        } else {
            consoleSender.sendMessage($IlIl_i_i$_c.float__2(EMPTY));
            Bukkit.getPluginManager().disablePlugin(this);
        }

    }

    private static boolean isRequiredPluginInstalled() {
        return Bukkit.getPluginManager().getPlugin($IlIl_i_i$_c.float__2(EMPTY)) != null;
    }

    private static boolean isAuthMeInstalled() {
        return Bukkit.getPluginManager().getPlugin($IlIl_i_i$_c.float__2(EMPTY)) != null;
    }
}
