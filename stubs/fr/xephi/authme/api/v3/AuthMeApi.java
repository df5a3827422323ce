// Stand-in for the AuthMe API v3 (a sign-in service): accounts and logins in memory.
package fr.xephi.authme.api.v3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public final class AuthMeApi {
    private static final AuthMeApi instance = new AuthMeApi();
    /**
     * Passwords are held as given in memory, where AuthMe keeps hashes in its data source.
     */
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<Player> loggedIn = new HashSet<>();

    public static AuthMeApi getInstance() {
        return instance;
    }

    public boolean isRegistered(String playerName) {
        return passwords.containsKey(playerName);
    }

    public boolean isAuthenticated(Player player) {
        return loggedIn.contains(player);
    }

    public boolean checkPassword(String playerName, String passwordToCheck) {
        return passwordToCheck.equals(passwords.get(playerName));
    }

    public void forceLogin(Player player) {
        loggedIn.add(player);
    }

    public void forceRegister(Player player, String password) {
        passwords.put(player.getName(), password);
        forceLogin(player);
    }
}
