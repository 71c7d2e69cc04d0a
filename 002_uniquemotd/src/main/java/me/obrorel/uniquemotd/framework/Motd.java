package me.obrorel.uniquemotd.framework;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * One MOTD entry: two text lines, a version string and the player-count message lines.
 */
public class Motd {

	private String l1;
	private String l2;

	private String v;

	private String[] pcm;

	public Motd(String l1, String l2, String v, String[] pcm) {
		this.setLine(1, l1);
		this.setLine(2, l2);
		this.setVersion(v);
		this.setPlayerCountMessage(pcm);
	}

	/**
	 * Keys missing under path give null for the lines and version and an empty player-count array.
	 */
	public static Motd fromConfig(FileConfiguration config, String path) {
		String l1 = config.getString(path + ".line-1");
		String l2 = config.getString(path + ".line-2");
		String v = config.getString(path + ".version");
		String[] pcm = new String[config.getStringList(path + ".player-count-message").size()];
		int l = 0;
		for (String ln : config.getStringList(path + ".player-count-message")) {
			pcm[l] = ln;
			l++;
		}
		return new Motd(l1, l2, v, pcm);
	}

	/**
	 * Only lines 1 and 2 exist; any other index is ignored.
	 */
	public void setLine(int l, String s) {
		if (l == 1) {
			this.l1 = s;
		} else if (l == 2) {
			this.l2 = s;
		}
	}

	public void setVersion(String v) {
		this.v = v;
	}

	public void setPlayerCountMessage(String[] pcm) {
		this.pcm = pcm;
	}

	public String getLine(int l) {
		if (l == 1) {
			return l1;
		} else if (l == 2) {
			return l2;
		} else {
			// Out-of-range lines read as an empty string rather than null.
			return "";
		}
	}

	public String getMotd() {
		// Null lines appear as the text "null" in the joined MOTD.
		return getLine(1) + "\n" + getLine(2);
	}

	public String getVersion() {
		return v;
	}

	public String[] getRawPlayerCountMessage() {
		return pcm;
	}

}
