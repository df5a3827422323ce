/*
 * Reads plugin settings from three YAML sources: a default file that names a language, a
 * per-language file chosen from that name, and the Bukkit plugin config. Every key and path comes
 * from decrypt. Loaded YAML goes through a save-to-string, text replace and reload-from-string
 * pass before use. Because decrypt keys on its caller's method and class, the same input decodes
 * differently depending on where it is called.
 */
package evnelia.AuthMeLoginSign;

import java.io.File;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import evnelia.AuthmeLoginSign.Main;

public class ConfigHelper {
    public static YamlConfiguration loadConfig() {
        // The language value read from the default file is placed between a fixed prefix and
        // suffix to build the language file's name.
        String language = ConfigHelper.loadDefaultFile().getString(ConfigHelper.decrypt(""));
        YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(new File(ConfigHelper.decrypt(""), ConfigHelper.decrypt("") + language + ConfigHelper.decrypt("")));
        try {
            yamlFile.loadFromString(yamlFile.saveToString().replace(ConfigHelper.decrypt(""), ConfigHelper.decrypt("")));
            return yamlFile;
        } catch (InvalidConfigurationException e) {
            // If the replaced text fails to parse, a console message is sent and yamlFile is still
            // returned to the caller.
            Main.consoleSender.sendMessage(ConfigHelper.decrypt(""));
        }
        return yamlFile;
    }

    private static FileConfiguration getPluginConfig() {
        FileConfiguration config = Main.instance.getConfig();
        try {
            config.loadFromString(Main.instance.getConfig().saveToString().replace(ConfigHelper.decrypt(""), ConfigHelper.decrypt("")));
        } catch (InvalidConfigurationException e) {
            Main.consoleSender.sendMessage(ConfigHelper.decrypt(""));
            return config;
        }
        return config;
    }

    // The key is built from the calling method's name followed by the calling class's name.
    public static String decrypt(String encryptedmsg) {
        // Frame 1 is the method that called decrypt, so moving a call into another method or class
        // changes what it returns.
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int keyStart = key.length() - 1;
        int length = encryptedmsg.length();
        char[] result = new char[length];
        int secondMask = 5;
        int firstMask = 4 << 4 ^ 1;
        int keyIndex = keyStart;
        // Walks from the last character to the first, alternating firstMask and secondMask. Each
        // key character covers two message characters before keyIndex steps back, wrapping to the
        // key's last character below zero. For length 3: index 2 uses firstMask with key[last],
        // index 1 uses secondMask with key[last], and index 0 uses firstMask with key[last-1].
        // Empty input returns an empty string.
        int index = length - 1;
        while (index >= 0) {
            result[index] = (char) (firstMask ^ (encryptedmsg.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            result[index] = (char) (secondMask ^ (encryptedmsg.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = keyStart;
            }
        }
        return new String(result);
    }

    public static YamlConfiguration loadDefaultFile() {
        return YamlConfiguration.loadConfiguration(new File(ConfigHelper.decrypt(""), ConfigHelper.decrypt("")));
    }

    public static String getConfigString(String key) {
        // Each lookup re-serializes and reparses the whole plugin config through getPluginConfig.
        return ConfigHelper.getPluginConfig().getString(key);
    }

    public static void reloadPluginConfig() {
        Main.instance.reloadConfig();
    }
}
