// Stand-in for the Bukkit API's org.bukkit.ChatColor: the colours and formats the plugin uses.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only these codes exist here; Bukkit has sixteen colours and six formats.
	 */
	DARK_AQUA('3'), GOLD('6'), DARK_GRAY('8'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'),
	BOLD('l'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
