/*
 * Holds plugin options as one shared instance: init copies three flags and two MOTD lists from a
 * configuration, and the rest of the plugin reads the public fields through getInstance. init must
 * run before the arrays are read, since they stay null until then.
 */
package me.obrorel.uniquemotd;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Settings {
	
	private static Settings instance = new Settings();

	public boolean debugmode, playerheads, autoupdater;
	
	public String[] defaultmotds, personalmotds;
	
	private Settings() { }

	public void init(FileConfiguration config) {
		this.debugmode = config.getBoolean("debug-mode");
		this.playerheads = config.getBoolean("player-heads");
		this.autoupdater = config.getBoolean("auto-updater");
		if (config.getConfigurationSection("default-motds") != null) {
			// The array is sized by key count and filled in key order, one string per key.
			defaultmotds = new String[config.getConfigurationSection("default-motds").getKeys(false).size()];
			int i = 0;
			for (String key: config.getConfigurationSection("default-motds").getKeys(false)) {
				// line-1 and line-2 are joined with a reset and a newline, so "&6Hi" and "Welcome"
				// become "&6Hi" + reset + "\nWelcome", and colour codes in line-1 do not carry
				// into line-2.
				defaultmotds[i] = (config.getString("default-motds." + key + ".line-1") + ChatColor.RESET + "\n" + config.getString("default-motds." + key + ".line-2"));
				i+=1;
			}
		} else {
			this.defaultmotds = new String[] {};
		}
		if (config.getConfigurationSection("personal-motds") != null) {
			personalmotds = new String[config.getConfigurationSection("personal-motds").getKeys(false).size()];
			int i = 0;
			for (String key: config.getConfigurationSection("personal-motds").getKeys(false)) {
				this.personalmotds[i] = (config.getString("personal-motds." + key + ".line-1") + ChatColor.RESET + "\n" + config.getString("personal-motds." + key + ".line-2"));
				i+=1;
			}
		} else {
			this.personalmotds = new String[] {};
		}
		if (defaultmotds.length == 0) UniqueMOTD.log("WARN", "No Default MOTDs found!", true, false);
		if (personalmotds.length == 0) UniqueMOTD.log("WARN", "No Personal MOTDs found!", true, false);
	}

	public static Settings getInstance() {
		return instance;
	}

}
