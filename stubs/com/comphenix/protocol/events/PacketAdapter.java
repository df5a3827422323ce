// Stand-in for ProtocolLib 4's PacketAdapter (see README): it hears every packet from a client.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
    public PacketAdapter(Plugin plugin, PacketType... types) {
    }

    public void onPacketReceiving(PacketEvent event) {
    }
}
