// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolLibrary: the plugin named ProtocolLib
// that the stand-in server enables with --protocollib, and the door to its packet listeners.
package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLibrary extends JavaPlugin {

	private static final ProtocolManager manager = new ProtocolManager();

	public static ProtocolManager getProtocolManager() {
		return manager;
	}
}
