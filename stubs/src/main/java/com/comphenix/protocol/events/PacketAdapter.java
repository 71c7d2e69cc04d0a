// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketAdapter: a packet listener for
// the given packet types.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class PacketAdapter {

	private final PacketType[] types;

	public PacketAdapter(JavaPlugin plugin, ListenerPriority priority, PacketType... types) {
		// Plugin and priority are ignored here, unlike ProtocolLib.
		this.types = types;
	}

	public PacketType[] getTypes() {
		return types;
	}

	public void onPacketSending(PacketEvent event) {
	}
}
