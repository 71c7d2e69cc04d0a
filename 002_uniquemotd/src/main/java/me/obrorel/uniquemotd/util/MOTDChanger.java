/*
 * Fills in a server-list ping reply from the configured MOTDs. update returns at once when the
 * plugin is disabled, copies the current settings, and hands the event to either the plain Bukkit
 * path or the ProtocolLib packet path. Both paths look up the client's address in IPManagerE. An
 * unknown address gets a random default MOTD and the head for the name "char"; a known one gets a
 * random personal MOTD with its player name and head. Only the packet path can also set the
 * version label and the hover list of entries.
 */
package me.obrorel.uniquemotd.util;

import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Random;

import me.obrorel.uniquemotd.UniqueMOTD;
import me.obrorel.uniquemotd.framework.Motd;

import org.bukkit.Bukkit;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.util.CachedServerIcon;

public class MOTDChanger {

	public static void update(MOTDEventWrapper event) {
		// Checking the flag first means a disabled plugin leaves the ping as the server built it.
		if(!(Settings.getInstance().enabled)) {
			return;
		}
		boolean isBukkit = event.isBukkit();
		Settings settings = Settings.getInstance();
		boolean player_heads = settings.player_heads;
		boolean use_version = settings.use_version;
		boolean use_player_count_message = settings.use_player_count_message;
		Motd[] default_motds = settings.default_motds;
		Motd[] personal_motds = settings.personal_motds;
		IPManagerE ipManager = UniqueMOTD.getManager();
		
		// The wrapper holds either a Bukkit event or a packet event, and isBukkit picks the one
		// that is set.
		if(isBukkit) {
			bukkit(event, ipManager, player_heads, default_motds, personal_motds);
		} else {
			protocol(event, ipManager, player_heads, use_version, use_player_count_message, default_motds, personal_motds);
		}
	}
	
	private static void bukkit(MOTDEventWrapper event, IPManagerE ipManager,
			boolean player_heads, Motd[] default_motds, Motd[] personal_motds) {
		ServerListPingEvent ping = event.getBukkitPing();
		InetAddress address = ping.getAddress();
		String playerName = ipManager.getName(address);
		// An empty name means the address was never stored with a player.
		if(playerName.equalsIgnoreCase("")) {
			// When no MOTDs are configured in this group, the ping is left untouched.
			if(default_motds.length == 0) { return; }
			Random rand = new Random();
			// nextInt(n) gives 0 to n-1, so with three MOTDs any of indexes 0, 1 and 2 can be
			// chosen.
			int index = rand.nextInt(default_motds.length);
			Motd motd = default_motds[index];
			String motdText = motd.getMotd();
			if(motdText == null) { motdText = ""; }
			motdText = defaultText(motdText);
			ping.setMotd(motdText);
			if(player_heads) {
				// SkinProcessor returns a framed blank image when the download fails, and null if
				// conversion to an icon throws.
				BufferedImage image = SkinProcessor.getHead("char", 64, 64);
				CachedServerIcon icon = SkinProcessor.toCachedIcon(image);
				ping.setServerIcon(icon);
			}
		} else {
			if(personal_motds.length == 0) { return; }
			Random rand = new Random();
			int index = rand.nextInt(personal_motds.length);
			Motd motd = personal_motds[index];
			String motdText = motd.getMotd();
			if(motdText == null) { motdText = ""; }
			motdText = personalText(playerName, motdText);
			ping.setMotd(motdText);
			if(player_heads) {
				BufferedImage image = SkinProcessor.getHead(playerName, 64, 64);
				CachedServerIcon icon = SkinProcessor.toCachedIcon(image);
				ping.setServerIcon(icon);
			}
		}
	}

	private static void protocol(MOTDEventWrapper event, IPManagerE ipManager,
		boolean player_heads, boolean use_version, boolean use_player_count_message, Motd[] default_motds, Motd[] personal_motds) {
		PacketEvent packetEvent = event.getProtocolPing();
		WrappedServerPing ping = packetEvent.getPacket().getServerPings().read(0);
		// The packet's player is the pinging connection, and its socket address gives the
		// InetAddress used as the lookup key.
		InetAddress address = packetEvent.getPlayer().getAddress().getAddress();
		String playerName = ipManager.getName(address);
		if(playerName.equalsIgnoreCase("")) {
			if(default_motds.length == 0) { return; }
			Random rand = new Random();
			int index = rand.nextInt(default_motds.length);
			Motd motd = default_motds[index];
			String motdText = motd.getMotd();
			String versionText = motd.getVersion();
			// Both arrays share one length, one slot per configured line, so index i pairs a line
			// with its profile.
			String[] playerCountMessage = new String[motd.getRawPlayerCountMessage().length];
			WrappedGameProfile[] profiles = new WrappedGameProfile[playerCountMessage.length];
			if(motdText == null) { motdText = ""; }
			if(versionText == null) { versionText = ""; }
			motdText = defaultText(motdText);
			versionText = defaultText(versionText);
			for(int i = 0; i < playerCountMessage.length; i++) {
				playerCountMessage[i] = defaultText(motd.getRawPlayerCountMessage()[i]);
				// Each line becomes a profile with id "1" and the line as its name, so the client
				// lists the lines as if they were players.
				profiles[i] = new WrappedGameProfile("1", playerCountMessage[i]);
			}
			ping.setMotD(motdText);
			if(player_heads) {
				BufferedImage image = SkinProcessor.getHead("char", 64, 64);
				WrappedServerPing.CompressedImage icon = SkinProcessor.toCompressedIcon(image);
				ping.setFavicon(icon);
			}
			if(use_player_count_message) {
				if(profiles.length > 0) {
					ping.setPlayers(Arrays.asList(profiles));
				}
			}
			// Runs after the player list so its visibility choice wins. A non-empty version text
			// hides the players and sets the version name; anything else makes the players
			// visible.
			if(use_version) {
				if(!versionText.isEmpty()) {
					ping.setPlayersVisible(false);
					ping.setVersionName(versionText);
				} else {
					ping.setPlayersVisible(true);
				}
			} else {
				ping.setPlayersVisible(true);
			}
		} else {
			if(personal_motds.length == 0) { return; }
			Random rand = new Random();
			int index = rand.nextInt(personal_motds.length);
			Motd motd = personal_motds[index];
			String motdText = motd.getMotd();
			String versionText = motd.getVersion();
			String[] playerCountMessage = new String[motd.getRawPlayerCountMessage().length];
			WrappedGameProfile[] profiles = new WrappedGameProfile[playerCountMessage.length];
			if(motdText == null) { motdText = ""; }
			if(versionText == null) { versionText = ""; }
			motdText = personalText(playerName, motdText);
			versionText = personalText(playerName, versionText);
			for(int i = 0; i < playerCountMessage.length; i++) {
				playerCountMessage[i] = personalText(playerName, motd.getRawPlayerCountMessage()[i]);
				profiles[i] = new WrappedGameProfile("1", playerCountMessage[i]);
			}
			ping.setMotD(motdText);
			if(player_heads) {
				BufferedImage image = SkinProcessor.getHead(playerName, 64, 64);
				WrappedServerPing.CompressedImage icon = SkinProcessor.toCompressedIcon(image);
				ping.setFavicon(icon);
			}
			if(use_player_count_message) {
				if(profiles.length > 0) {
					ping.setPlayers(Arrays.asList(profiles));
					// Set true here, but the version block below still decides the final
					// visibility.
					ping.setPlayersVisible(true);
				}
			}
			if(use_version) {
				if(!versionText.isEmpty()) {
					ping.setPlayersVisible(false);
					ping.setVersionName(versionText);
				} else {
					ping.setPlayersVisible(true);
				}
			} else {
				ping.setPlayersVisible(true);
			}
		}	
	}
	
	
	//Personal Placeholders that can be added:
	//maxplayers(%MAX%)
	//server_name(%NAME%)
	//player_name(%PLAYER%)
	//minecraft_version(%VERSION%)
	//players_online(%ONLINE%)
	private static String personalText(String playerName, String text) {
		// Example: "&aHi %PLAYER%, %ONLINE%/%MAX%" for Steve with 3 of 20 online becomes "§aHi
		// Steve, 3/20". The patterns are regular expressions, and each value is read from the
		// server at call time.
		return 
				text.replaceAll("&", "§")
					.replaceAll("%PLAYER%", playerName)
					.replaceAll("%ONLINE%", Bukkit.getServer().getOnlinePlayers().length+"")
					.replaceAll("%MAX%", Bukkit.getServer().getMaxPlayers()+"")
					.replaceAll("%NAME%", Bukkit.getServer().getServerName())
					.replaceAll("%VERSION%", Bukkit.getServer().getBukkitVersion());
	}
	
	//Default Placeholders that can be added:
	//maxplayers(%MAX%)
	//server_name(%NAME%)
	//minecraft_version(%VERSION%)
	//players_online(%ONLINE%)
	private static String defaultText(String text) {
		// Same replacements without %PLAYER%, so that token stays as typed in a default MOTD.
		return 
				text.replaceAll("&", "§")
					.replaceAll("%ONLINE%", Bukkit.getServer().getOnlinePlayers().length+"")
					.replaceAll("%MAX%", Bukkit.getServer().getMaxPlayers()+"")
					.replaceAll("%NAME%", Bukkit.getServer().getServerName())
					.replaceAll("%VERSION%", Bukkit.getServer().getBukkitVersion());
	}
	
}
