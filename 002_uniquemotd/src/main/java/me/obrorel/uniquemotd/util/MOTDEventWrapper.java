/*
 * Carries either a Bukkit server-list ping event or a ProtocolLib packet event, so MOTDChanger can
 * take one type. Each constructor sets exactly one field, and isBukkit tells which by checking the
 * Bukkit field for null.
 */
package me.obrorel.uniquemotd.util;

import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.event.server.ServerListPingEvent;

public class MOTDEventWrapper {

	private ServerListPingEvent bukkit;
	private PacketEvent protocol;
	
	
	public MOTDEventWrapper(ServerListPingEvent bukkit) {
		this.bukkit = bukkit;
	}
	
	public MOTDEventWrapper(PacketEvent protocol) {
		this.protocol = protocol;
	}
	
	public boolean isBukkit() {
		if(bukkit != null) {
			return true;
		}
		return false;
	}
	
	public ServerListPingEvent getBukkitPing() {
		if(!this.isBukkit()) {
			return null;
		}
		return bukkit;
	}
	
	public PacketEvent getProtocolPing() {
		if(this.isBukkit()) {
			return null;
		}
		return protocol;
	}
	
}
