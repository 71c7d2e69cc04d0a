/*
 * Holds one server-list entry: two MOTD lines, a version string and a list of player-count lines.
 * fromConfig reads these from keys under a given section path, and getMotd joins the two lines
 * with a newline.
 */
package me.obrorel.uniquemotd.framework;

import org.bukkit.configuration.file.FileConfiguration;

public class Motd {

	private String line1;
	private String line2;

	private String version;

	private String[] playerCountMessage;

	public Motd(String line1, String line2, String version, String[] playerCountMessage) {
		this.setLine(1, line1);
		this.setLine(2, line2);
		this.setVersion(version);
		this.setPlayerCountMessage(playerCountMessage);
	}

	public static Motd fromConfig(FileConfiguration config, String path) {
		// With path "motd", this reads "motd.line-1"; a missing key gives null.
		String line1 = config.getString(path + ".line-1");
		String line2 = config.getString(path + ".line-2");
		String version = config.getString(path + ".version");
		// The array is sized from the list and filled in order; a missing list gives a zero-length
		// array.
		String[] playerCountMessage = new String[config.getStringList(path + ".player-count-message").size()];
		int i = 0;
		for (String line : config.getStringList(path + ".player-count-message")) {
			playerCountMessage[i] = line;
			i++;
		}
		return new Motd(line1, line2, version, playerCountMessage);
	}

	/**
	 * Line numbers other than 1 or 2 are ignored, so nothing is stored.
	 */
	public void setLine(int line, String text) {
		if (line == 1) {
			this.line1 = text;
		} else if (line == 2) {
			this.line2 = text;
		}
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPlayerCountMessage(String[] playerCountMessage) {
		this.playerCountMessage = playerCountMessage;
	}

	/**
	 * Returns "" for any other line number rather than null.
	 */
	public String getLine(int line) {
		if (line == 1) {
			return line1;
		} else if (line == 2) {
			return line2;
		} else {
			return "";
		}
	}

	/**
	 * Lines "A" and "B" give "A\nB"; a null line is concatenated as "null".
	 */
	public String getMotd() {
		return getLine(1) + "\n" + getLine(2);
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Returns the stored array itself, so changes by callers affect this Motd.
	 */
	public String[] getRawPlayerCountMessage() {
		return playerCountMessage;
	}

}
