// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolManager: hands each packet that a
// server sends to the listeners registered for its type.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;

public class ProtocolManager {

	private final List<PacketAdapter> listeners = new ArrayList<PacketAdapter>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	public void sendServerPacket(Player receiver, PacketContainer packet) {
		// Only matching listeners run and nothing reaches a client, unlike ProtocolLib.
		for (PacketAdapter listener : listeners) {
			if (Arrays.asList(listener.getTypes()).contains(packet.getType())) {
				listener.onPacketSending(new PacketEvent(packet, receiver));
			}
		}
	}
}
