// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerLoginEvent.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's event, this stub cannot disallow a login.
 */
public class PlayerLoginEvent {

	private final Player player;
	private final InetAddress address;

	public PlayerLoginEvent(Player player, InetAddress address) {
		this.player = player;
		this.address = address;
	}

	public Player getPlayer() {
		return player;
	}

	public InetAddress getAddress() {
		return address;
	}
}
