// Stand-in for Bukkit 1.12's JavaPlugin (the game server).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Map<?, ?> declaredCommands;
    private FileConfiguration config;

    public void init(File dataFolder, Map<?, ?> declaredCommands) {
        this.dataFolder = dataFolder;
        this.declaredCommands = declaredCommands;
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Bukkit also applies the jar's config.yml as defaults; this stub reads only the data
        // folder's file.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getClass().getResourceAsStream("/" + resourcePath)) {
            // Bukkit uses separate messages for an empty path and a missing resource.
            if (resourcePath.isEmpty() || in == null) {
                throw new IllegalArgumentException("No resource '" + resourcePath + "'");
            }
            out.getParentFile().mkdirs();
            if (replace || !out.exists()) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PluginCommand getCommand(String name) {
        return declaredCommands != null && declaredCommands.containsKey(name) ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
    }
}
