/*
 * Builds ping icons from player skins. getHead downloads a skin and scales its face, and the two
 * converters turn the result into a Bukkit or ProtocolLib icon, returning null if conversion
 * throws.
 */
package me.obrorel.uniquemotd.util;

import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.util.CachedServerIcon;

public class SkinProcessor {

	public static WrappedServerPing.CompressedImage toCompressedIcon(BufferedImage image) {
		try {
			return WrappedServerPing.CompressedImage.fromPng(image);
		} catch(Exception e) {}
		return null;
	}
	
	public static CachedServerIcon toCachedIcon(BufferedImage image) {
		try {
			return Bukkit.loadServerIcon(image);
		} catch(Exception e) {}
		return null;
	}
	
	public static BufferedImage getHead(String name, int width, int height) {
	    try {
	        // The base address comes from the uniquemotd.skins system property when it is set,
	        // followed by the name and ".png".
	        URL url = new URL(System.getProperty("uniquemotd.skins", "http://s3.amazonaws.com/MinecraftSkins/") + name + ".png");
	        BufferedImage skin = ImageIO.read(url);
	 
	        BufferedImage head = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
	        // In a standard skin the 8x8 face sits at (8,8) and the hat layer at (40,8). Both are
	        // scaled to the full size, with the hat drawn last so it covers the face; at width 64
	        // each skin pixel becomes an 8x8 block.
	        Image face = skin.getSubimage(8, 8, 8, 8);
	        Image hat = skin.getSubimage(40, 8, 8, 8);

	        head.getGraphics().drawImage(face, 0, 0, width, height, null);
	        head.getGraphics().drawImage(hat, 0, 0, width, height, null);
	 
	        return head;
	    } catch(Exception e) {
	        // fall back to a plain framed image
	    }
	    // Reached on any failure, such as no network, a missing skin or an image too small for the
	    // regions, so callers still get an image of the asked size.
	    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
	    Graphics graphics = image.getGraphics();
	    graphics.setColor(Color.BLACK);
	    graphics.drawRect(0, 0, width - 1, height - 1);
	    return image;
	}
	
}
