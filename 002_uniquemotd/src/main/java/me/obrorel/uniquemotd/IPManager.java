/*
 * Tracks the address each player last logged in from, as a UUID-to-"name;address" map cached in
 * memory and mirrored under the "ips" section of a configuration file. load fills the cache from
 * that section. store replaces any earlier holder of the same address in both places and saves.
 * getName resolves a pinging address back to a name by scanning the cache.
 */
package me.obrorel.uniquemotd;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class IPManager {

	private HashMap<UUID, String> ips = new HashMap<UUID, String>();

	private ConfigurationFile config;

	public IPManager(ConfigurationFile config) {
		this.config = config;
	}

	public void load() {
		if (this.config.getConfig().getConfigurationSection("ips") == null) return;
		for (String id: this.config.getConfig().getConfigurationSection("ips").getKeys(false)) {
			UUID uuid = UUID.fromString(id);
			// An already cached UUID ends the whole load, so later keys are not read and the
			// loaded message is not logged.
			if (this.ips.containsKey(uuid)) return;
			String data = this.config.getConfig().getString("ips." + id);
			this.ips.put(uuid, data);
		}
		UniqueMOTD.log("INFO", "Loaded IP Data.", false, false);
	}
	
	public void unload() {
		this.ips.clear();
		UniqueMOTD.log("INFO", "Unloaded IP Data.", false, false);
	}

	public void store(Player player, InetAddress ip) {
		String uuid = player.getUniqueId().toString();
		// The previous owner of this address is dropped from the file and the cached map.
		clearAll(ip);
		this.config.getConfig().set("ips." + uuid, player.getName() + ";" + ip.toString());
		this.config.save();
		this.ips.put(player.getUniqueId(), player.getName() + ";" + ip.toString());
		UniqueMOTD.log("INFO", "Stored '" + player.getName() + "' as '" + ip.toString() + "'.", false, false);
	}
	
	public void clearAll(InetAddress ip) {
		UUID uuid = getUUID(ip.toString());
		if (uuid != null) {
			// Only the in-memory configuration changes here; store saves it afterwards.
			this.config.getConfig().set("ips." + uuid.toString(), null);
			this.ips.remove(uuid);
		}
	}

	public UUID getUUID(String ip) {
		for (UUID uuid: this.ips.keySet()) {
			String data = this.ips.get(uuid);
			String[] parsed = parse(data);
			String address = parsed[1];
			if (address.equalsIgnoreCase(ip) || address.equalsIgnoreCase("/" + ip)) return uuid;
		}
		return null;
	}
	
	public String getName(InetAddress address) {
		String ip = address.getHostAddress();
		UUID uuid = getUUID(ip);
		// An empty string, not null, marks an address with no stored player.
		if (uuid == null) return "";
		String data = this.ips.get(uuid);
		String[] parsed = parse(data);
		String name = parsed[0];
		return name;
	}

	private String[] parse(String data) {
		String[] parsed = data.split(";");
		return parsed;
	}
	
	public boolean has(Player player) {
		return has(player.getUniqueId());
	}

	public boolean has(UUID uuid) {
		return this.ips.containsKey(uuid);
	}

}
