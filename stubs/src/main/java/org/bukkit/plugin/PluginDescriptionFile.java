// Stand-in for the Bukkit API's org.bukkit.plugin.PluginDescriptionFile: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.Collections;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile {

	private final FileConfiguration yaml = new FileConfiguration();

	/**
	 * Unlike Bukkit, no InvalidDescriptionException is thrown here; a missing name, version or
	 * main goes unchecked.
	 */
	public PluginDescriptionFile(Reader reader) {
		yaml.load(reader);
	}

	public String getName() {
		return yaml.getString("name");
	}

	public String getVersion() {
		return yaml.getString("version");
	}

	public String getMain() {
		return yaml.getString("main");
	}

	public Set<String> getCommands() {
		ConfigurationSection commands = yaml.getConfigurationSection("commands");
		return commands == null ? Collections.<String>emptySet() : commands.getKeys(false);
	}
}
