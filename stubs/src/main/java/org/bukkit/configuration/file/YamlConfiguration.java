// Stand-in for the Bukkit API's org.bukkit.configuration.file.YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {

	/** A file that is absent or cannot be read gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Errors pass silently here; Bukkit logs them.
		try {
			config.load(file.getPath());
		} catch (Exception e) {
		}
		return config;
	}
}
