/*
 * Handles /uniquemotd. It first requires uniquemotd.*, uniquemotd.main or op. It then takes
 * exactly one argument: help, reload, enable or disable. Each of these also checks its own
 * permission node, which can be met by uniquemotd.* or op. Reload calls Settings.init again, and
 * enable or disable sets the shared Settings enabled flag.
 */
package me.obrorel.uniquemotd.commands;

import me.obrorel.uniquemotd.util.Settings;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UniqueMOTDCommand implements CommandExecutor {

	/**
	 * Refusals return false, so Bukkit may also print the command's usage text after them.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// The label is the alias typed, so any other alias skips all handling and returns true.
		if (label.equalsIgnoreCase("uniquemotd")) {
			if (!sender.hasPermission("uniquemotd.*") && !sender.hasPermission("uniquemotd.main") && !sender.isOp()) {
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return false;
			}
			// Zero arguments or more than one both fall to the hint message below.
			if (args.length == 1) {
				String cmds[] = { "help - Display a list of commands.", "reload - Reload the config.",
						"enable - Enable motd changes.", "disable - Disable motd changes." };
				// String switch is case-sensitive, so "Help" goes to the default branch.
				switch (args[0]) {
				case "help":
					if (!sender.hasPermission("uniquemotd.*") && !sender.hasPermission("uniquemotd.help")
							&& !sender.isOp()) {
						sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
						return false;
					}
					sender.sendMessage(ChatColor.DARK_GRAY + "-------" + ChatColor.DARK_GRAY + ChatColor.BOLD + "["
							+ ChatColor.YELLOW + ChatColor.BOLD + "Help" + ChatColor.DARK_GRAY + ChatColor.BOLD + "]"
							+ ChatColor.DARK_GRAY + "-------");
					for (String cmd : cmds) {
						sender.sendMessage(ChatColor.DARK_GRAY + "* " + ChatColor.GOLD + cmd);
					}
					sender.sendMessage(ChatColor.DARK_GRAY + "--------------------");
					break;
				case "reload":
					if (!sender.hasPermission("uniquemotd.*") && !sender.hasPermission("uniquemotd.reload")
							&& !sender.isOp()) {
						sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
						return false;
					}
					// Settings.init's boolean result decides which message the sender sees.
					boolean success = Settings.getInstance().init();
					if (success) {
						sender.sendMessage(ChatColor.GREEN + "Reloaded config.");
					} else {
						sender.sendMessage(ChatColor.RED + "Failed to reload config.");
					}
					break;
				case "enable":
					if (!sender.hasPermission("uniquemotd.*") && !sender.hasPermission("uniquemotd.enable")
							&& !sender.isOp()) {
						sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
						return false;
					}
					// Enabling twice is refused with false, so the flag is not rewritten.
					if (Settings.getInstance().enabled) {
						sender.sendMessage(ChatColor.RED + "UniqueMOTD is already enabled.");
						return false;
					}
					Settings.getInstance().enabled = true;
					sender.sendMessage(ChatColor.GREEN + "Enabled UniqueMOTD.");
					break;
				case "disable":
					if (!sender.hasPermission("uniquemotd.*") && !sender.hasPermission("uniquemotd.disable")
							&& !sender.isOp()) {
						sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
						return false;
					}
					// Same guard as enable: disabling an already disabled plugin is refused.
					if (!Settings.getInstance().enabled) {
						sender.sendMessage(ChatColor.RED + "UniqueMOTD is already disabled.");
						return false;
					}
					Settings.getInstance().enabled = false;
					sender.sendMessage(ChatColor.GREEN + "Disabled UniqueMOTD.");
					break;
				default:
					sender.sendMessage(ChatColor.RED + "Unknown Command. Use /uniquemotd help for a list of commands.");
					break;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Invalid Arguments. Try /uniquemotd <command> instead.");
			}
		}
		// Reached after handled subcommands and the unknown-command or bad-argument hints, so
		// those show no usage text.
		return true;
	}

}
