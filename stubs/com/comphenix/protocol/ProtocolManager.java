// Stand-in for ProtocolLib 4's ProtocolManager (see README).
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;

/**
 * Only three methods; ProtocolLib's interface declares far more.
 */
public interface ProtocolManager {
    PacketContainer createPacket(PacketType type);

    void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException;

    void addPacketListener(PacketAdapter listener);
}
