// Example host: plays the game server's part on the stand-ins (see README).
package server;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ExampleServer implements ConsoleCommandSender, PluginManager, ProtocolManager {
    public final List<String> output = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<PacketAdapter> packetListeners = new ArrayList<>();
    private JavaPlugin plugin;
    private String name;

    public ExampleServer() {
        Bukkit.console = this;
        Bukkit.pluginManager = this;
        ProtocolLibrary.protocolManager = this;
        plugins.put("AuthMe", new JavaPlugin() {
        });
        plugins.put("ProtocolLib", new JavaPlugin() {
        });
    }

    public static void main(String[] args) throws Exception {
        ExampleServer server = new ExampleServer();
        server.enable(new File(args.length > 0 ? args[0] : "target/server"));
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            server.handle(in.nextLine());
        }
    }

    // Starts with no listener and enables the plug-in with its data folder SERVER/plugins/NAME.
    public void enable(File serverFolder) throws ReflectiveOperationException {
        listeners.clear();
        packetListeners.clear();
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        name = description.get("name").toString();
        plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(new File(serverFolder, "plugins/" + name), (Map<?, ?>) description.get("commands"));
        new File(serverFolder, "plugins").mkdirs();
        plugins.put(name, plugin);
        print("console", "Enabling " + name + " v" + description.get("version"));
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            print("console", "Error enabling " + name + ": " + e);
        }
    }

    // One line, then the ticks pass until no task is left.
    public void handle(String line) {
        String[] words = line.split(" ", 3);
        try {
            if (words[0].equals("join") && words.length == 2) {
                Player player = new Client(words[1]);
                Bukkit.players.put(player.getUniqueId(), player);
                print("console", words[1] + " joined the game");
                PlayerJoinEvent event = new PlayerJoinEvent(player);
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        // Handlers are picked by annotation and first parameter type alone, with
                        // none of the priority order or ignoreCancelled handling that Bukkit
                        // applies.
                        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                            method.invoke(listener, event);
                        }
                    }
                }
            } else if (words[0].equals("sign") && words.length == 3) {
                PacketContainer packet = createPacket(PacketType.Play.Client.UPDATE_SIGN);
                packet.getStringArrays().write(0, new String[] {words[2], "", "", ""});
                PacketEvent event = new PacketEvent(packet, player(words[1]));
                for (PacketAdapter listener : packetListeners) {
                    listener.onPacketReceiving(event);
                }
                if (!event.isCancelled()) {
                    print("server", "got from " + words[1] + ": " + packet);
                }
            } else {
                words = line.split(" ");
                PluginCommand command = plugin.getCommand(words[0]);
                if (command == null || command.getExecutor() == null) {
                    print("console", "Unknown command");
                } else {
                    command.getExecutor().onCommand(this, command, words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
            BukkitRunnable.runScheduled();
        } catch (Exception e) {
            print("console", "Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }

    public Player player(String playerName) {
        return Bukkit.getPlayer(new Client(playerName).getUniqueId());
    }

    private void print(String where, Object what) {
        output.add("[" + where + "] " + what);
        System.out.println(output.get(output.size() - 1));
    }

    public void sendMessage(String message) {
        print("console", message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public Plugin getPlugin(String pluginName) {
        return plugins.get(pluginName);
    }

    /**
     * The owner is ignored, where Bukkit throws if the plug-in is not enabled.
     */
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
    }

    /**
     * Only prints the message: unlike Bukkit, the plug-in is not disabled, so its listeners stay
     * registered.
     */
    public void disablePlugin(Plugin disabled) {
        print("console", "Disabling " + name);
    }

    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    public void sendServerPacket(Player receiver, PacketContainer packet) {
        // Printed instead of sent to a client, as ProtocolLib would.
        print(receiver.getName(), "packet " + packet);
    }

    public void addPacketListener(PacketAdapter listener) {
        packetListeners.add(listener);
    }

    // A player's client, at a fixed place, with no permission.
    private final class Client implements Player {
        private final String playerName;

        Client(String playerName) {
            this.playerName = playerName;
        }

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(playerName.getBytes());
        }

        public String getName() {
            return playerName;
        }

        public Location getLocation() {
            return new Location(100.5, 64, -20.5);
        }

        public void kickPlayer(String message) {
            Bukkit.players.remove(getUniqueId());
            print(playerName, "kicked: " + message);
        }

        public void sendMessage(String message) {
            print(playerName, "message: " + message);
        }

        /**
         * Every permission is refused, where Bukkit answers from the player's permissions and
         * operator status.
         */
        public boolean hasPermission(String permission) {
            return false;
        }
    }
}
