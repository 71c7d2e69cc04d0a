// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: what a plugin gets from the
// server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private File file;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private boolean enabled;

	/** Called by the stand-in server once it has made the plugin. */
	public final void init(PluginDescriptionFile description, File file, File dataFolder) {
		this.description = description;
		this.file = file;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands()) {
			commands.put(name, new PluginCommand());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Public here; Bukkit's is protected and called by the plugin loader.
	 */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public final String getName() {
		return description.getName();
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	protected final File getFile() {
		return file;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Case-sensitive here; Bukkit lowercases the name first.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** Reads config.yml in the data folder, with the jar's config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			FileConfiguration defaults = new FileConfiguration();
			InputStream stream = getClass().getClassLoader().getResourceAsStream("config.yml");
			if (stream != null) {
				defaults.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File target = new File(dataFolder, "config.yml");
		if (!target.exists()) {
			dataFolder.mkdirs();
			try (InputStream stream = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(stream, target.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
