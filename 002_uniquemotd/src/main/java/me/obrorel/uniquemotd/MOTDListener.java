/*
 * Personalizes the server-list entry by recording each login with the manager against the player's
 * address, then looking up the stored name for each later ping from that address. An empty name
 * yields a head icon of "char" and a MOTD from the default set. A known name yields that player's
 * head and a MOTD from the personal set, with %PLAYER% filled in. When the chosen set is empty, a
 * built-in two-line MOTD is used instead.
 */
package me.obrorel.uniquemotd;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Random;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.util.CachedServerIcon;

public class MOTDListener implements Listener {

	@EventHandler
	public void onMOTD(ServerListPingEvent event) {
		String name = UniqueMOTD.getManager().getName(event.getAddress());
		if (name.equalsIgnoreCase("")) {
			// headImage falls back to a blank image on any failure, and iconImage returns null if
			// the server rejects the image.
			if (Settings.getInstance().playerheads) {
				BufferedImage head = headImage("char", 64, 64);
				CachedServerIcon icon = iconImage(head);
				event.setServerIcon(icon);
			}
			if (Settings.getInstance().defaultmotds.length == 0) {
				event.setMotd(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "---[" + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Minecraft Server" + ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "]---" + ChatColor.RESET + "\n" + ChatColor.GOLD + "" + ChatColor.ITALIC + "Hello Player! Come join our new server!");
			} else {
				// This picks a uniform index from 0 to length - 1; the check above keeps length
				// above zero, which nextInt requires.
				int rand = new Random().nextInt(Settings.getInstance().defaultmotds.length);
				String motd = Settings.getInstance().defaultmotds[rand];
				// This turns "&" colour codes such as "&6" into the section-sign codes the client
				// renders.
				motd = motd.replaceAll("&", ChatColor.COLOR_CHAR + "");
				motd = motd.replaceAll("%ONLINE%", Bukkit.getServer().getOnlinePlayers().length + "");
				motd = motd.replaceAll("%MAX%", Bukkit.getServer().getMaxPlayers() + "");
				motd = motd.replaceAll("%NAME%", Bukkit.getServer().getServerName());
				motd = motd.replaceAll("%VERSION%", Bukkit.getServer().getBukkitVersion());
				event.setMotd(motd);
			}
			UniqueMOTD.log("PING", "UNKNOWN has pinged the server.", false, false);
		} else {
			if (Settings.getInstance().playerheads) {
				BufferedImage head = headImage(name, 64, 64);
				CachedServerIcon icon = iconImage(head);
				event.setServerIcon(icon);
			}
			if (Settings.getInstance().personalmotds.length == 0) {
				event.setMotd(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "---[" + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Minecraft Server" + ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "]---" + ChatColor.RESET + "\n" + ChatColor.GOLD + "" + ChatColor.ITALIC + "Hey, " + ChatColor.AQUA + "" + ChatColor.BOLD + name + ChatColor.GOLD + "" + ChatColor.ITALIC + "! Your always welcome!");
			} else {
				int rand = new Random().nextInt(Settings.getInstance().personalmotds.length);
				String motd = Settings.getInstance().personalmotds[rand];
				motd = motd.replaceAll("&", ChatColor.COLOR_CHAR + "");
				motd = motd.replaceAll("%PLAYER%", name);
				motd = motd.replaceAll("%ONLINE%", Bukkit.getServer().getOnlinePlayers().length + "");
				motd = motd.replaceAll("%MAX%", Bukkit.getServer().getMaxPlayers() + "");
				motd = motd.replaceAll("%NAME%", Bukkit.getServer().getServerName());
				motd = motd.replaceAll("%VERSION%", Bukkit.getServer().getBukkitVersion());
				event.setMotd(motd);
			}
			UniqueMOTD.log("PING", name + " has pinged the server.", false, false);
		}
	}

	@EventHandler
	public void onLogin(PlayerLoginEvent event) {
		// Storing on every login makes the next ping from this address show this player's personal
		// MOTD.
		UniqueMOTD.getManager().store(event.getPlayer(), event.getAddress());
	}
	
	private CachedServerIcon iconImage(BufferedImage image) {
		try {
			CachedServerIcon icon = Bukkit.loadServerIcon(image);
			return icon;
		} catch (Exception e) {
			return null;
		}
	}
	
	private BufferedImage headImage(String name, int width, int height) {
		try {
			// The skin is downloaded on every ping that shows a head.
			URL url = new URL("http://s3.amazonaws.com/MinecraftSkins/" + name + ".png");
			BufferedImage skin = ImageIO.read(url);
			BufferedImage head = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
			// In the standard skin layout the front of the head sits at (8,8) and its hat layer at
			// (40,8), each 8x8. Both are scaled to width x height, and the hat is drawn second so
			// it lies over the face.
			Image face = skin.getSubimage(8, 8, 8, 8);
			Image hat = skin.getSubimage(40, 8, 8, 8);
			head.getGraphics().drawImage(face, 0, 0, width, height, null);
			head.getGraphics().drawImage(hat, 0, 0, width, height, null);
			return head;
		} catch (Exception e) {
			// Any error, from the download to a skin too small to crop, gives a plain image of the
			// requested size instead.
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
			Graphics graphics = image.getGraphics();
			graphics.setColor(Color.BLACK);
			graphics.drawRect(0, 0, width - 1, height - 1);
			return image;
		}
	}

}
