/*
 * Maps client addresses to a "uuid;name" string and mirrors it under the "ips" section of a config
 * file, whose keys are the addresses with dots turned into dashes. load rebuilds the map from
 * those keys. store replaces whatever an address held and saves the file. getUUID and getName read
 * the two halves back. MOTDChanger reads names from it by address to choose personal MOTDs.
 */
package me.obrorel.uniquemotd.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;

import me.obrorel.uniquemotd.UniqueMOTD;
import me.obrorel.uniquemotd.framework.ConfigurationFile;

import org.bukkit.entity.Player;

public class IPManagerE {

	private HashMap<InetAddress, String> ips = new HashMap<InetAddress, String>();
	private ConfigurationFile config;
	
	public IPManagerE(ConfigurationFile config) {
		this.config = config;
	}
	
	public void load() {
		if(config.getConfig().getConfigurationSection("ips") == null) {
			return;
		}
		// Counts keys read so far so the error names which entry failed; it advances only after a
		// successful put.
		int line = 1;
		for(String key : config.getConfig().getConfigurationSection("ips").getKeys(false)) {
			String data = config.getConfig().getString("ips."+key);
			String address = key.replaceAll("-", ".").replaceAll("/", "");
			InetAddress ip = null;
			try {
				  ip = InetAddress.getByName(address);
			} catch (UnknownHostException e) {
				UniqueMOTD.log("ERROR", "Unknown Host: "+address+" at line "+line+" in ips.yml.", true, false);
				// One unresolvable key stops the load and leaves later keys unread. An address
				// already in the map ends the load the same way, without the log line.
				return;
			}
			if(ips.containsKey(ip)) {
				return;
			}
			ips.put(ip, data);
			line++;
		}
		UniqueMOTD.log("DATA", "Loaded IP Data.", false, false);
	}
	
	public void unload() {
		ips.clear();
		// After this, store and remove have no config to write to, so a new instance is needed.
		config = null;
		UniqueMOTD.log("DATA", "Unloaded IP Data.", false, false);
	}
	
	public void store(Player player, InetAddress ip) {
		String uuid = player.getUniqueId().toString();
		// Read before remove so the log below can tell a changed name, a repeat visit and a new
		// address apart.
		String name = this.getName(ip);
		this.remove(ip);
		// Dots are replaced because Bukkit config paths use "." as the separator, which would
		// otherwise split the address into nested sections.
		config.getConfig().set("ips."+ip.toString().replaceAll("\\.", "-"), uuid+";"+player.getName());
		config.save();
		ips.put(ip, uuid+";"+player.getName());
		if(!(name.equalsIgnoreCase("")) && !(name.equalsIgnoreCase(player.getName()))) {
			UniqueMOTD.log("DATA", "Changed '"+ip.toString()+"'s stored name from '"+name+"' to '"+player.getName()+"'.", false, false);
		} else if(name.equalsIgnoreCase(player.getName())) {
			UniqueMOTD.log("DATA", "Updated '"+player.getName()+"'s data to '"+ip.toString()+"'.", false, false);
		} else {
			UniqueMOTD.log("DATA", "Stored '"+player.getName()+"' as '"+ip.toString()+"'.", false, false);
		}
	}
	
	public void remove(InetAddress ip) {
		// Only edits the config in memory; the file is written when store calls save.
		if(config.getConfig().contains("ips."+ip.toString().replaceAll("\\.", "-"))) {
			config.getConfig().set("ips."+ip.toString().replaceAll("\\.", "-"), null);
		}
		if(ips.containsKey(ip)) {
			ips.remove(ip);
		}
	}
	
	public UUID getUUID(InetAddress ip) {
		String data = ips.get(ip);
		if(data == null) {
			return null;
		}
		String[] parsed = parse(data);
		String id = parsed[0];
		// Throws if the first field is not a UUID string.
		UUID uuid = UUID.fromString(id);
		return uuid;
	}
	
	public String getName(InetAddress ip) {
		String data = ips.get(ip);
		if(data == null) {
			return "";
		}
		String[] parsed = parse(data);
		String name = parsed[1];
		return name;
	}
	
	private String[] parse(String data) {
		String[] parsed = data.split(";");
		return parsed;
	}
	
	public boolean has(InetAddress ip) {
		return ips.containsKey(ip);
	}
}
