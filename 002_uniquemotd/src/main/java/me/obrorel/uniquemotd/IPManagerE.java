/*
 * Keeps the last player seen at each address, as an InetAddress-to-"uuid;name" map cached in
 * memory and mirrored under "ips" in a configuration file. Addresses become file keys through
 * toString with dots swapped for dashes, for example "/127-0-0-1". load turns a key back into an
 * address by restoring the dots and dropping the slash. store removes the old entry, writes the
 * new one, saves, and logs whether the name changed.
 */
package me.obrorel.uniquemotd;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class IPManagerE {

	private HashMap<InetAddress, String> ips = new HashMap<InetAddress, String>();
	
	private ConfigurationFile config;
	
	public IPManagerE(ConfigurationFile config) {
		this.config = config;
	}
	
	public void load() {
		if (this.config.getConfig().getConfigurationSection("ips") == null) return;
		// This counts keys read so far, starting at 1, for the error message.
		int line = 1;
		String ip;
		InetAddress address = null;
		for (String id: this.config.getConfig().getConfigurationSection("ips").getKeys(false)) {
			String data = this.config.getConfig().getString("ips." + id);
			// keys are stored with dashes instead of dots
			ip = id.replaceAll("-", ".").replaceAll("/", "");
			try {
				address = InetAddress.getByName(ip);
			} catch (UnknownHostException e) {
				UniqueMOTD.log("ERROR", "Unknown Host: " + ip + " at line " + line + " in ips.yml.",true, false);
				// An unresolvable key stops loading, so only the entries read before it stay
				// cached.
				return;
			}
			if (this.ips.containsKey(address)) return;
			this.ips.put(address, data);
			line+=1;
		}
		UniqueMOTD.log("DATA", "Loaded IP Data.", false, false);
	}
	
	public void unload() {
		this.ips.clear();
		UniqueMOTD.log("DATA", "Unloaded IP Data.", false, false);
	}
	
	public void store(Player player, InetAddress ip) {
		String uuid = player.getUniqueId().toString();
		// The name is read before remove so the log below can compare the old name with the new
		// one.
		String name = getName(ip);
		remove(ip);
		// The dot is escaped because replaceAll takes a regex, where a bare dot would turn every
		// character into a dash.
		this.config.getConfig().set("ips." + ip.toString().replaceAll("\\.", "-"), uuid + ";" + player.getName());
		this.config.save();
		this.ips.put(ip, uuid + ";" + player.getName());
		// A different earlier name logs a change. An equal one, ignoring case, logs an update. An
		// empty one, meaning no earlier entry, logs a new store.
		if (!name.equalsIgnoreCase("") && !name.equalsIgnoreCase(player.getName())) {
			UniqueMOTD.log("DATA", "Changed '" + ip.toString() + "'s stored name from '" + name + "' to '" + player.getName() + "'.", false, false);
		} else if (name.equalsIgnoreCase(player.getName())) {
			UniqueMOTD.log("DATA", "Updated '" + player.getName() + "'s data to '" + ip.toString() + "'.", false, false);
		} else {
			UniqueMOTD.log("DATA", "Stored '" + player.getName() + "' as '" + ip.toString() + "'.", false, false);
		}
	}
	
	public void remove(InetAddress ip) {
		if (this.config.getConfig().contains("ips." + ip.toString().replaceAll("\\.", "-"))) this.config.getConfig().set("ips." + ip.toString().replaceAll("\\.", "-"), null);
		if (this.ips.containsKey(ip)) this.ips.remove(ip);
	}
	
	public UUID getUUID(InetAddress ip) {
		String data = this.ips.get(ip);
		if (data == null) return null;
		String[] parsed = parse(data);
		String id = parsed[0];
		UUID uuid = UUID.fromString(id);
		return uuid;
	}
	
	public String getName(InetAddress ip) {
		String data = this.ips.get(ip);
		if (data == null) return "";
		String[] parsed = parse(data);
		String name = parsed[1];
		return name;
	}
	
	private String[] parse(String data) {
		String[] parsed = data.split(";");
		return parsed;
	}
	
	public boolean has(InetAddress ip) {
		return this.ips.containsKey(ip);
	}
	
}
