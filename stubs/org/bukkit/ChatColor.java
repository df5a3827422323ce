// Stand-in for Bukkit 1.12's ChatColor (the game server).
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    ;

    // The alternate character before a colour or format code becomes the section sign.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
