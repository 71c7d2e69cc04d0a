// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketContainer: a status packet and
// its server-ping field.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {

	private final PacketType type;
	private final WrappedServerPing ping;

	public PacketContainer(PacketType type, WrappedServerPing ping) {
		this.type = type;
		this.ping = ping;
	}

	public PacketType getType() {
		return type;
	}

	/**
	 * Holds only the given ping; ProtocolLib reads real packet fields.
	 */
	public StructureModifier<WrappedServerPing> getServerPings() {
		return new StructureModifier<WrappedServerPing>(ping);
	}
}
