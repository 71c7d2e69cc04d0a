/*
 * Sets up the plugin when Bukkit enables it, in a fixed order. It first loads config.yml and
 * Settings and records the data folder, then may check for and download an update. It then loads
 * the IP manager from ips.yml, registers a login listener and one ping listener, and binds the
 * command. The folder, manager and config are kept in static fields so other classes can reach
 * them without a plugin instance. Because ConfigurationFile builds its path from getPluginFolder,
 * settings() must run before ipManager().
 */
package me.obrorel.uniquemotd;

import java.io.File;

import me.obrorel.uniquemotd.commands.UniqueMOTDCommand;
import me.obrorel.uniquemotd.framework.ConfigurationFile;
import me.obrorel.uniquemotd.listeners.JoinListener;
import me.obrorel.uniquemotd.util.IPManagerE;
import me.obrorel.uniquemotd.util.Settings;
import me.obrorel.uniquemotd.util.ear.Ear;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class UniqueMOTD extends JavaPlugin {

	/**
	 * Stays null until settings() runs, so any ConfigurationFile built earlier would get a path
	 * starting with "null/".
	 */
	private static String folder;
	private static IPManagerE manager;
	private static FileConfiguration config;

	@Override
	public void onEnable() {
		// The order matters: later steps read Settings flags and the folder path that this first
		// call sets up.
		settings();
		updater();
		ipManager();
		listeners();
		commands();
	}

	private void settings() {
		// Setup configuration
		if (!new File(getDataFolder() + "/config.yml").exists()) {
			// Runs only on first start, when config.yml is absent, and writes the bundled default
			// file to disk.
			getConfig().options().copyDefaults(true);
			this.saveDefaultConfig();
		}
		config = getConfig();

		// Init settings
		Settings.getInstance().init();

		// Plugin Folder
		folder = getDataFolder().getAbsolutePath();
	}

	private void updater() {
		// Check for updates
		if (Settings.getInstance().auto_updater) {
			// NO_DOWNLOAD only queries for a newer build; the same id and plugin file are passed
			// again to the downloader below.
			Updater checker = new Updater(this, 81512, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
			log("INFO", "Checking for update...", false, true);
			if (checker.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
				log("INFO", "Found update: " + checker.getLatestName() + " for " + checker.getLatestGameVersion(),
						false, true);
				log("INFO", "Attempting to download update...", false, true);
				// NO_VERSION_CHECK skips a second comparison, since the check above already found
				// an update.
				Updater downloader = new Updater(this, 81512, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK,
						false);
				if (downloader.getResult() == Updater.UpdateResult.SUCCESS) {
					log("INFO", "Successfully installed update.", false, true);
				} else {
					log("INFO", "Failed to install update. Will try again at next server reload.", false, true);
				}
			} else if (checker.getResult() == Updater.UpdateResult.NO_UPDATE) {
				log("INFO", "No update found.", false, true);
			}
		}
	}

	private void ipManager() {
		// IP Manager
		ConfigurationFile ips = new ConfigurationFile("ips.yml");
		manager = new IPManagerE(ips);
		manager.load();
	}

	private void listeners() {
		// Setup listeners

		// Always add this one
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);

		// Add the ping listener(s)
		if (Settings.getInstance().found_protocol && Settings.getInstance().use_protocol) {
			log("INFO", "Using ProtocolLib for pings.", false, false);
			Ear.protocol(this);
		} else {
			log("INFO", "Using Bukkit for pings.", false, false);
			Ear.bukkit(this);
		}
	}

	private void commands() {
		// Needs "uniquemotd" declared in plugin.yml, or getCommand finds no command to bind.
		this.getCommand("uniquemotd").setExecutor(new UniqueMOTDCommand());
	}

	@Override
	public void onDisable() {
		manager.unload();
	}

	/**
	 * Takes the last space-separated token and drops its first character, e.g. "UniqueMOTD v1.2"
	 * gives "v1.2", then "1.2". A name of only spaces splits into an empty array and gives
	 * "INVALID".
	 */
	public String getVersion(String name) {
		String[] data = name.split(" ");
		if (data.length > 0) {
			String versionText = data[data.length - 1];
			String version = versionText.substring(1);
			return version;
		}
		return "INVALID";
	}

	/**
	 * Prints only in debug mode or when force is true; red messages go to stderr.
	 */
	public static void log(String prefix, String message, boolean red, boolean force) {
		if(!Settings.getInstance().debug_mode && !force) return;
		if (red) {
			System.err.println("[UniqueMOTD] (" + prefix + ") " + message);
		} else {
			System.out.println("[UniqueMOTD] (" + prefix + ") " + message);
		}
	}

	/**
	 * Reloads config.yml into the same cached FileConfiguration, so holders of getPluginConfig see
	 * the new values; any exception gives false.
	 */
	public static boolean reloadConfiguration() {
		try {
			getPluginConfig().load(getPluginFolder() + "/config.yml");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getPluginFolder() {
		return folder;
	}

	public static IPManagerE getManager() {
		return manager;
	}

	public static FileConfiguration getPluginConfig() {
		return config;
	}

}
