// Stand-in for the Bukkit API's org.bukkit.Bukkit: the static door to the one server.
package org.bukkit;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.bukkit.plugin.PluginManager;
import org.bukkit.util.CachedServerIcon;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static CachedServerIcon loadServerIcon(BufferedImage image) throws IOException {
		return new CachedServerIcon(image);
	}
}
