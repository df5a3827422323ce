// Stand-in for ProtocolLib 4's PacketAdapter (see README).
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
    private final List<PacketType> types;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.types = Arrays.asList(types);
    }

    public void onPacketReceiving(PacketEvent event) {
    }

    public boolean listensTo(PacketType type) {
        return types.contains(type);
    }
}
