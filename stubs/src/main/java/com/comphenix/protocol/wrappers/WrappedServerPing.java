// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.WrappedServerPing: the status a
// client receives, written as the JSON it reads.
package com.comphenix.protocol.wrappers;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.bukkit.util.CachedServerIcon;
import org.json.JSONArray;
import org.json.JSONObject;

public class WrappedServerPing {

	private String motd;
	private final int online;
	private final int max;
	private Iterable<? extends WrappedGameProfile> players;
	private boolean playersVisible = true;
	private String versionName;
	private CachedServerIcon favicon;

	public WrappedServerPing(String motd, int online, int max, Iterable<? extends WrappedGameProfile> players,
			String versionName, CachedServerIcon favicon) {
		this.motd = motd;
		this.online = online;
		this.max = max;
		this.players = players;
		this.versionName = versionName;
		this.favicon = favicon;
	}

	public void setMotD(String motd) {
		this.motd = motd;
	}

	public void setFavicon(CompressedImage favicon) {
		this.favicon = favicon;
	}

	public void setPlayers(Iterable<? extends WrappedGameProfile> players) {
		this.players = players;
	}

	public void setPlayersVisible(boolean visible) {
		this.playersVisible = visible;
	}

	public void setVersionName(String name) {
		this.versionName = name;
	}

	/** Leaves the players out while they are hidden, and the favicon while there is none. */
	public String toJson() {
		JSONObject json = new JSONObject().put("description", motd);
		if (playersVisible) {
			JSONArray sample = new JSONArray();
			for (WrappedGameProfile player : players) {
				sample.put(new JSONObject().put("id", player.getId()).put("name", player.getName()));
			}
			json.put("players", new JSONObject().put("max", max).put("online", online).put("sample", sample));
		}
		// The version has only a name here; a real status answer also gives a protocol number.
		json.put("version", new JSONObject().put("name", versionName));
		if (favicon != null) {
			json.put("favicon", favicon.getData());
		}
		return json.toString();
	}

	/** An icon as PNG; here it is a server icon as Bukkit keeps one. */
	public static class CompressedImage extends CachedServerIcon {

		private CompressedImage(BufferedImage image) throws IOException {
			super(image);
		}

		public static CompressedImage fromPng(BufferedImage image) throws IOException {
			return new CompressedImage(image);
		}
	}
}
