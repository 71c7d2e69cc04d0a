/*
 * Wraps one YAML file inside the plugin folder: the constructor creates the file when it is
 * missing and then loads it, callers edit the loaded configuration from getConfig, and save writes
 * it back to the same path.
 */
package me.obrorel.uniquemotd;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationFile {

	private File file;
	
	private FileConfiguration config;
	
	public ConfigurationFile(String file) {
		this.file = new File(UniqueMOTD.getPluginFolder() + "/" + file);
		if (!this.file.exists()) generate();
		this.config = YamlConfiguration.loadConfiguration(this.file);
	}
	
	private void generate() {
		try {
			// A failure to create the file is swallowed, and the constructor still goes on to load
			// the path.
			this.file.createNewFile();
		} catch (IOException e) { }
	}
	
	public void save() {
		try {
			this.config.save(this.file);
		} catch (IOException e) {
			UniqueMOTD.log("ERROR", "Could not save " + this.file.getName() + ": " + e.getMessage(), true, true);
		}
	}
	
	public File getFile() {
		return this.file;
	}
	
	public FileConfiguration getConfig() {
		return this.config;
	}
	
}
