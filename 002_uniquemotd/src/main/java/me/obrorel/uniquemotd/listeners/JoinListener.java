/*
 * On each player login, stores the player and the login address in the shared IPManagerE.
 */
package me.obrorel.uniquemotd.listeners;

import me.obrorel.uniquemotd.UniqueMOTD;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class JoinListener implements Listener {

	@EventHandler
	public void onLogin(PlayerLoginEvent event) {
		UniqueMOTD.getManager().store(event.getPlayer(), event.getAddress());
	}

}
