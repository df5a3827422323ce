/*
 * Collects passwords through a client-side sign editor. A fake sign is sent to the player's
 * client, and the sign-update packet the client sends back is handed to a callback stored under
 * the player's UUID. Fifteen ticks after joining, unregistered players get a two-step registration
 * prompt, and registered but unauthenticated players get a login prompt, both through AuthMe's
 * API. The receiver map is the shared state: openSignEditor adds an entry, and the packet listener
 * removes it and runs it once.
 */
package evnelia.AuthMeLoginSign;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;
import com.comphenix.protocol.wrappers.nbt.NbtCompound;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

import evnelia.AuthmeLoginSign.Main;

public class SignInputListener
implements Listener {
    private final Plugin plugin;
    /**
     * At most one pending callback per player, held from openSignEditor until that player's next
     * sign-update packet.
     */
    private final Map<UUID, InputReceiver> inputReceivers;

    public void openSignEditor(UUID uuid, List<String> defaultText, InputReceiver receiver) {
        this.openSignEditor(uuid, defaultText.toArray(new String[defaultText.size()]), receiver);
    }

    public void openSignEditor(Player player, List<String> defaultText, InputReceiver receiver) {
        this.openSignEditor(player.getUniqueId(), defaultText, receiver);
    }

    public void openSignEditor(Player player, String[] defaultText, InputReceiver receiver) {
        this.openSignEditor(player.getUniqueId(), defaultText, receiver);
    }

    public void promptRegistration(Player player, String[] defaultText) {
        String registerMessage = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String confirmPasswordMessage = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String instruction = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        // Line one is a fixed string; lines two to four come from config keys.
        String[] confirmPasswordText = new String[]{ConfigHelper.decrypt(""), registerMessage, confirmPasswordMessage, instruction};
        AtomicBoolean firstInputReceived = new AtomicBoolean(false);
        AtomicBoolean secondInputReceived = new AtomicBoolean(false);
        AtomicReference<String> firstPassword = new AtomicReference<String>();
        this.openSignEditor(player, defaultText, (p, response1) -> {
            // Drops up to two leading characters of the first line before using it as the
            // password, e.g. "abpass" gives "pass"; a line of two characters or fewer becomes
            // empty.
            firstPassword.set(response1[0].replaceFirst("^.{0,2}", ""));
            firstInputReceived.set(true);
            if (firstInputReceived.get() && !secondInputReceived.get()) {
                // Opening the confirm sign from inside the first callback works because the
                // listener has already removed the first entry, so putIfAbsent can store this one.
                this.openSignEditor(player, confirmPasswordText, (p2, response2) -> {
                    firstInputReceived.set(false);
                    secondInputReceived.set(true);
                    String secondPassword = response2[0].replaceFirst("^.{0,2}", "");
                    if (secondInputReceived.get()) {
                        // A match registers the player through AuthMe. A mismatch sends a message
                        // and restarts both steps with the original defaultText.
                        if (firstPassword.get().equals(secondPassword)) {
                            Main.authMeApi.forceRegister(player, firstPassword.get());
                        } else {
                            player.sendMessage(ConfigHelper.loadConfig().getString(ConfigHelper.decrypt("")));
                            this.promptRegistration(player, defaultText);
                        }
                    }
                });
            }
        });
    }

    public SignInputListener(Plugin plugin) {
        this.plugin = plugin;
        this.inputReceivers = new ConcurrentHashMap<UUID, InputReceiver>();
        // Each instance registers its own packet listener as soon as it is built.
        this.registerPacketListener();
    }

    private InputReceiver sendSignPackets(UUID uuid, InputReceiver receiver, String ... defaultText) {
        Player p = Bukkit.getPlayer(uuid);
        Location location = p.getLocation();
        // The sign sits at Y 0 under the player and is sent only to this client; the server's
        // world is not changed.
        BlockPosition position = new BlockPosition(location.getBlockX(), 0, location.getBlockZ());
        PacketContainer blockChange = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.BLOCK_CHANGE);
        PacketContainer openSign = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.OPEN_SIGN_EDITOR);
        PacketContainer tileEntityData = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.TILE_ENTITY_DATA);
        blockChange.getBlockPositionModifier().write(0, position);
        blockChange.getBlockData().write(0, WrappedBlockData.createData(Material.SIGN_POST));
        openSign.getBlockPositionModifier().write(0, position);
        NbtCompound signData = (NbtCompound)tileEntityData.getNbtModifier().read(0);
        // Each line i goes under a key built from a prefix and i + 1, so the four lines use keys 1
        // to 4, with its text wrapped in a fixed prefix and suffix.
        IntStream.range(0, defaultText.length).forEach(i -> signData.put(ConfigHelper.decrypt("") + (i + 1), ConfigHelper.decrypt("") + defaultText[i] + ConfigHelper.decrypt("")));
        tileEntityData.getBlockPositionModifier().write(0, position);
        tileEntityData.getIntegers().write(0, 9);
        tileEntityData.getNbtModifier().write(0, signData);
        try {
            // The block change is sent before the editor is opened, and the tile data goes last.
            ProtocolLibrary.getProtocolManager().sendServerPacket(p, blockChange);
            ProtocolLibrary.getProtocolManager().sendServerPacket(p, openSign);
            ProtocolLibrary.getProtocolManager().sendServerPacket(p, tileEntityData);
            return receiver;
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
            // Both paths return the receiver, so it is stored even when sending throws.
            return receiver;
        }
    }

    private void registerPacketListener() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this.plugin, PacketType.Play.Client.UPDATE_SIGN){

            public void onPacketReceiving(PacketEvent event) {
                PacketContainer packet = event.getPacket();
                Player player = event.getPlayer();
                String[] response = packet.getStringArrays().read(0);
                // Sign updates from players with no pending receiver are left alone, so ordinary
                // sign edits still reach the server.
                if (!SignInputListener.this.inputReceivers.containsKey(player.getUniqueId())) {
                    return;
                }
                // Cancelling stops the server from handling an update for a sign that exists only
                // on the client.
                event.setCancelled(true);
                // The entry is removed before receive runs, so the callback can open a new editor
                // for the same player.
                InputReceiver receiver = SignInputListener.this.inputReceivers.remove(player.getUniqueId());
                receiver.receive(player, response);
            }
        });
    }

    public void openSignEditor(UUID uuid, String[] defaultText, InputReceiver receiver) {
        // Pads or truncates to exactly four lines, turns nulls into empty strings and translates &
        // colour codes; {"&aHi"} becomes ["§aHi", "", "", ""].
        defaultText = Arrays.stream(Arrays.copyOf(defaultText, 4)).map(string -> ChatColor.translateAlternateColorCodes('&', Optional.ofNullable(string).orElse(""))).toArray(String[]::new);
        // The packets are sent before putIfAbsent runs. If an entry already exists, the older
        // receiver keeps its place and this one is discarded.
        this.inputReceivers.putIfAbsent(uuid, this.sendSignPackets(uuid, receiver, defaultText));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        String name = player.getName();
        // Config text is read at join time and captured by the delayed task below.
        String loginMessage = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String notLoggedInMessage = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String instruction = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String registerMessage = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String confirmPasswordMessage = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String instructionRegister = ConfigHelper.getConfigString(ConfigHelper.decrypt(""));
        String[] registerText = new String[]{ConfigHelper.decrypt(""), registerMessage, confirmPasswordMessage, instructionRegister};
        String[] loginText = new String[]{ConfigHelper.decrypt(""), loginMessage, notLoggedInMessage, instruction};
        new BukkitRunnable(){

            @Override
            public void run() {
                // Registration is checked first; a registered player is prompted only when AuthMe
                // reports them as not authenticated.
                if (!Main.authMeApi.isRegistered(name)) {
                    SignInputListener.this.promptRegistration(player, registerText);
                    return;
                }
                if (!Main.authMeApi.isAuthenticated(player)) {
                    SignInputListener.this.openSignEditor(player, loginText, (p, response) -> {
                        // Same two-character strip as in promptRegistration.
                        String password = response[0].replaceFirst("^.{0,2}", "");
                        // Registration is checked again when the answer arrives, since the player
                        // may have registered in the meantime.
                        if (Main.authMeApi.isRegistered(name)) {
                            if (Main.authMeApi.checkPassword(player.getName(), password)) {
                                Main.authMeApi.forceLogin(p);
                                return;
                            }
                            // A boolean from the default file chooses between a kick and a
                            // message; runTask puts the kick on the main server thread.
                            if (ConfigHelper.loadDefaultFile().getBoolean(ConfigHelper.decrypt(""))) {
                                new BukkitRunnable(){

                                    public void run() {
                                        player.kickPlayer(ConfigHelper.loadConfig().getString(ConfigHelper.decrypt("")));
                                    }
                                }.runTask(Main.instance);
                            } else {
                                // With kicking off, only a message is sent and no new sign is
                                // opened by this code.
                                player.sendMessage(ConfigHelper.loadConfig().getString(ConfigHelper.decrypt("")));
                            }
                        }
                    });
                }
            }
        }.runTaskLater(Main.instance, 15L);
    }

    public static interface InputReceiver {
        /**
         * Receives the responding player and the sign's lines as the client sent them, before any
         * prefix is stripped.
         */
        public void receive(Player player, String[] lines);
    }
}
