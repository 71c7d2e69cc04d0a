/*
 * Keeps an in-memory map from player UUID to a "name;address" string and mirrors it under the
 * "ips" section of a config file. load fills the map from the file. store records a player's
 * current address after clearAll has dropped every other entry with that address. getUUID and
 * getName look an entry up by address. Only store saves the file; clearAll changes the config in
 * memory only.
 */
package me.obrorel.uniquemotd.util;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import me.obrorel.uniquemotd.UniqueMOTD;
import me.obrorel.uniquemotd.framework.ConfigurationFile;

import org.bukkit.entity.Player;

public class IPManager {

	/**
	 * Each value must hold the name, a ";" and the InetAddress.toString() text, because parse
	 * reads index 1 as the address.
	 */
	private HashMap<UUID, String> ips = new HashMap<UUID, String>();
	private ConfigurationFile config;
	
	public IPManager(ConfigurationFile config) {
		this.config = config;
	}
	
	public void load() {
		if(config.getConfig().getConfigurationSection("ips") == null) {
			return;
		}
		// Keys must be UUID strings or UUID.fromString throws. A key already in the map stops
		// loading the rest and skips the log line.
		for(String key : config.getConfig().getConfigurationSection("ips").getKeys(false)) {
			UUID uuid = UUID.fromString(key);
			if(ips.containsKey(uuid)) {
				return;
			}
			String data = config.getConfig().getString("ips."+key);
			ips.put(uuid, data);
		}
		UniqueMOTD.log("INFO", "Loaded IP Data.", false, false);
	}
	
	public void unload() {
		ips.clear();
		UniqueMOTD.log("INFO", "Unloaded IP Data.", false, false);
	}
	
	public void store(Player player, InetAddress ip) {
		String uuid = player.getUniqueId().toString();
		// Clearing first keeps at most one UUID per address, including the player's own older
		// entry, which is then written again below.
		clearAll(ip);
		config.getConfig().set("ips."+uuid, player.getName()+";"+ip.toString());
		config.save();
		ips.put(player.getUniqueId(), player.getName()+";"+ip.toString());
		UniqueMOTD.log("INFO", "Stored '"+player.getName()+"' as '"+ip.toString()+"'.", false, false);
	}
	
	public void clearAll(InetAddress ip) {
		UUID uuid = this.getUUID(ip.toString());
		// Loops until no entry matches, so every UUID stored under this address is removed and not
		// just the first.
		while(uuid != null) {
			config.getConfig().set("ips."+uuid.toString(), null);
			ips.remove(uuid);
			uuid = this.getUUID(ip.toString());
		}
	}
	
	// Matches the stored address with or without a leading "/"
	public UUID getUUID(String ip) {
		for(UUID uuid : ips.keySet()) {
			String data = ips.get(uuid);
			String[] parsed = parse(data);
			String address = parsed[1];
			if(address.equalsIgnoreCase(ip)) {
				return uuid;
			} else if(address.equalsIgnoreCase("/"+ip)) {
				return uuid;
			}
		}
		return null;
	}
	
	public String getName(InetAddress address) {
		String ip = address.getHostAddress();
		UUID uuid = getUUID(ip);
		if(uuid == null) {
			return "";
		}
		String data = ips.get(uuid);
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
		return ips.containsKey(uuid);
	}
	
}
