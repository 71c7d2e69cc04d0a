// Stand-in for the Bukkit API's org.bukkit.Server (1.7 era), with only what the plugin calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	Player[] getOnlinePlayers();

	int getMaxPlayers();

	String getServerName();

	String getBukkitVersion();

	PluginManager getPluginManager();
}
