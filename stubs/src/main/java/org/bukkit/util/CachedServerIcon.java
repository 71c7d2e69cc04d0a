// Stand-in for the Bukkit API's org.bukkit.util.CachedServerIcon: the icon encoded as PNG, as a
// client receives it.
package org.bukkit.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class CachedServerIcon {

	private final String data;

	/**
	 * Any image size is accepted; Bukkit's loadServerIcon requires 64 by 64.
	 */
	public CachedServerIcon(BufferedImage image) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		data = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
	}

	public String getData() {
		return data;
	}
}
