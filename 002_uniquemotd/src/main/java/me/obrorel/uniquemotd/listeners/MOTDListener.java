/*
 * For each server-list ping event it receives, wraps the event in MOTDEventWrapper and hands it to
 * MOTDChanger.update.
 */
package me.obrorel.uniquemotd.listeners;

import me.obrorel.uniquemotd.util.MOTDChanger;
import me.obrorel.uniquemotd.util.MOTDEventWrapper;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MOTDListener implements Listener {

	@EventHandler
	public void onMOTD(ServerListPingEvent event) {
		MOTDEventWrapper wrapper = new MOTDEventWrapper(event);
		MOTDChanger.update(wrapper);
	}

}
