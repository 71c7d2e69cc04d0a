/*
 * Wraps one YAML file in the plugin folder. The constructor resolves the name against
 * getPluginFolder, creates an empty file if it is missing, and loads it. save writes the in-memory
 * config back, and a failed save is always logged in red.
 */
package me.obrorel.uniquemotd.framework;

import java.io.File;
import java.io.IOException;

import me.obrorel.uniquemotd.UniqueMOTD;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationFile {

	private File file;
	private FileConfiguration config;

	public ConfigurationFile(String file) {
		// Requires UniqueMOTD's folder to be set already; a name like "ips.yml" resolves directly
		// inside it.
		this.file = new File(UniqueMOTD.getPluginFolder() + "/" + file);
		if (!this.file.exists()) {
			generate();
		}
		this.config = YamlConfiguration.loadConfiguration(this.file);
	}

	private void generate() {
		try {
			// Failures to create the file are swallowed silently; callers get no signal.
			this.file.createNewFile();
		} catch (IOException e) {
		}
	}

	public void save() {
		try {
			this.config.save(this.file);
		} catch (IOException e) {
			UniqueMOTD.log("ERROR", "Could not save " + this.file.getName() + ": " + e.getMessage(), true, true);
		}
	}

	public File getFile() {
		return file;
	}

	public FileConfiguration getConfig() {
		return config;
	}

}
