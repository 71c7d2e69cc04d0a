package me.obrorel.uniquemotd;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * The stand-in server, started in a folder of its own as the README starts it, with the plugin
 * jar made from target/classes, skins read from skins/ and the update feed from feed.json.
 */
class StandIn {

	/** The colours of the face, and of the hat's corner, in the skins that the tests make. */
	static final int STEVE_FACE = 0xFF0000, STEVE_HAT = 0x0000FF, CHAR_FACE = 0x00FF00;

	final File dir;
	private Process process;
	private Writer in;
	private BufferedReader out;

	StandIn(File dir) throws Exception {
		this.dir = dir;
		new File(dir, "plugins").mkdirs();
		String jar = System.getProperty("java.home") + "/bin/jar";
		// The jar is packed from target/classes relative to the test's working directory, and
		// waitFor ensures it exists before any start.
		new ProcessBuilder(jar, "cf", new File(dir, "plugins/UniqueMOTD.jar").getPath(), "-C", "target/classes", ".")
				.inheritIO().start().waitFor();
		new File(dir, "skins").mkdirs();
		skin("Steve", STEVE_FACE, STEVE_HAT);
		skin("char", CHAR_FACE, CHAR_FACE);
	}

	/** A 64x32 skin: the face one colour, the hat layer clear but for its top left pixel. */
	private void skin(String name, int face, int hat) throws IOException {
		// Face pixels are x and y 8 to 15. The hat layer's face begins at 40, 8, and the tests
		// expect that pixel at the favicon's corner 0, 0.
		BufferedImage skin = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
		for (int x = 8; x < 16; x++) {
			for (int y = 8; y < 16; y++) {
				skin.setRGB(x, y, 0xFF000000 | face);
			}
		}
		skin.setRGB(40, 8, 0xFF000000 | hat);
		ImageIO.write(skin, "png", new File(dir, "skins/" + name + ".png"));
	}

	File file(String path) {
		return new File(dir, path);
	}

	void write(String path, String... lines) throws IOException {
		file(path).getParentFile().mkdirs();
		Files.write(file(path).toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	String read(String path) throws IOException {
		return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the server and returns what it printed while starting. */
	String start(String... options) throws IOException {
		// Both folders are passed as file URIs so the feed can be opened as a URL. The server jar
		// is looked for in ../stubs/target.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Duniquemotd.skins=" + file("skins").toURI(), "-Dupdater.feed=" + file("feed.json").toURI(), "-jar",
				new File("../stubs/target/stand-in-server.jar").getAbsolutePath()));
		command.addAll(Arrays.asList(options));
		command.add("plugins/UniqueMOTD.jar");
		// The process runs in dir, so the plugin path is relative to it. Error output is merged so
		// its lines arrive in order with the rest.
		process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		// An empty line makes the reply hold everything printed during start-up.
		return send("");
	}

	/**
	 * Types a line and returns what the server printed for it: all up to the answer to an unknown
	 * command typed after it.
	 */
	String send(String line) throws IOException {
		// sync is no command, so the "Unknown command." reply marks where the answer ends. An
		// answer printing that same line would be cut there.
		in.write(line + "\nsync\n");
		in.flush();
		return readUntil("Unknown command.");
	}

	/** What the server prints up to the line given, or until it exits. */
	private String readUntil(String last) throws IOException {
		StringBuilder printed = new StringBuilder();
		// With last null the loop runs to end of stream, because equals(null) is never true.
		for (String got = out.readLine(); got != null && !got.equals(last); got = out.readLine()) {
			printed.append(got).append('\n');
		}
		return printed.toString();
	}

	/** Pings from the address and returns the JSON that the client receives. */
	JSONObject ping(String address) throws IOException {
		String printed = send("ping " + address);
		// Debug lines before the first '{' are skipped. Output with no '{' throws.
		return new JSONObject(printed.substring(printed.indexOf('{')).trim());
	}

	/** The colour of the ping's favicon at x, y. */
	static int favicon(JSONObject ping, int x, int y) throws IOException {
		String png = ping.getString("favicon").replace("data:image/png;base64,", "");
		// The mask drops alpha, so results compare with the RGB constants.
		return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png))).getRGB(x, y) & 0xFFFFFF;
	}

	/** Types stop and returns what the server printed until it exited. */
	String stop() throws Exception {
		in.write("stop\n");
		in.close();
		String printed = readUntil(null);
		process.waitFor();
		return printed;
	}
}
