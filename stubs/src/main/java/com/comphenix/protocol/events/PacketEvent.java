// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketEvent: a packet on its way to
// the client that is its player.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

public class PacketEvent {

	private final PacketContainer packet;
	private final Player player;

	public PacketEvent(PacketContainer packet, Player player) {
		this.packet = packet;
		this.player = player;
	}

	public PacketContainer getPacket() {
		return packet;
	}

	public Player getPlayer() {
		return player;
	}
}
