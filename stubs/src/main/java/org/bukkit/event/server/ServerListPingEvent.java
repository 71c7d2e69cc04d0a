// Stand-in for the Bukkit API's org.bukkit.event.server.ServerListPingEvent: a client's
// server-list ping, answered with what its handlers set.
package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.util.CachedServerIcon;

public class ServerListPingEvent {

	private final InetAddress address;
	private String motd;
	private CachedServerIcon icon;

	public ServerListPingEvent(InetAddress address, String motd) {
		this.address = address;
		this.motd = motd;
	}

	public InetAddress getAddress() {
		return address;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}

	public CachedServerIcon getServerIcon() {
		return icon;
	}

	/**
	 * Any icon is accepted; Bukkit's rejects icons its server did not create.
	 */
	public void setServerIcon(CachedServerIcon icon) {
		this.icon = icon;
	}
}
