/*
 * Holds the plugin's options in one shared instance whose public fields init fills from the plugin
 * config and MOTDChanger reads on every ping. init has to run before the fields are used, since
 * the MOTD arrays stay null until then. Options are plain booleans read by key, so a missing key
 * reads as false.
 */
package me.obrorel.uniquemotd.util;

import me.obrorel.uniquemotd.UniqueMOTD;
import me.obrorel.uniquemotd.framework.Motd;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class Settings {

	private static Settings instance = new Settings();
	
	/**
	 * Not set by init, so rereading the config never changes it.
	 */
	public boolean enabled = true;
	private boolean loaded = false;
	
	public boolean found_protocol;

	public boolean debug_mode;
	public boolean player_heads;
	public boolean auto_updater;
	
	public Motd[] default_motds;
	public Motd[] personal_motds;
	
	public boolean use_protocol;
	public boolean use_version;
	public boolean use_player_count_message;
	
	private Settings() {}
	
	public boolean init() {
		// On a second init the config file is reread before values are taken from it; a file that
		// cannot be read or parsed keeps the settings loaded before.
		if(loaded) {
			if(!UniqueMOTD.reloadConfiguration()) { return false; }
		}
		FileConfiguration config = UniqueMOTD.getPluginConfig();
		// Records whether ProtocolLib is running, separately from the use-protocol option read
		// below.
		found_protocol = Bukkit.getPluginManager().isPluginEnabled("ProtocolLib");
		
		debug_mode = config.getBoolean("debug-mode");
		player_heads = config.getBoolean("player-heads");
		auto_updater = config.getBoolean("auto-updater");
		
		use_protocol = config.getBoolean("use-protocol");
		
		use_version = config.getBoolean("use-version");
		use_player_count_message = config.getBoolean("use-player-count-message");
		
		ConfigurationSection section_default = config.getConfigurationSection("default-motds");
		ConfigurationSection section_personal = config.getConfigurationSection("personal-motds");
		
		boolean load_default = true;
		boolean load_personal = true;
		
		if(section_default == null) {
			load_default = false;
		}
		if(section_personal == null) {
			load_personal = false;
		}
		if(load_default) {
			// Sized from the key count, so each entry of the section fills one slot in key order.
			default_motds = new Motd[section_default.getKeys(false).size()];
			int i = 0;
			for(String key : section_default.getKeys(false)) {
				default_motds[i] = Motd.fromConfig(UniqueMOTD.getPluginConfig(), "default-motds."+key);
				i++;
			}
		} else {
			UniqueMOTD.log("WARN", "No Default MOTDs found!", true, false);
			// An empty array rather than null, so MOTDChanger sees length 0 and leaves the ping
			// unchanged.
			default_motds = new Motd[0];
		}
		
		if(load_personal) {
			personal_motds = new Motd[section_personal.getKeys(false).size()];
			int i = 0;
			for(String key : section_personal.getKeys(false)) {
				personal_motds[i] = Motd.fromConfig(UniqueMOTD.getPluginConfig(), "personal-motds."+key);
				i++;
			}
		} else {
			UniqueMOTD.log("WARN", "No Personal MOTDs found!", true, false);
			personal_motds = new Motd[0];
		}
		// Set only after a full pass, so only a later call rereads the file first.
		loaded = true;
		return true;
	}
	
	public static Settings getInstance() {
		return instance;
	}
	
}
