package me.obrorel.uniquemotd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UniqueMOTDTest {

	@TempDir
	File dir;

	/** One personal and one default MOTD, each using its placeholders. */
	private void config(StandIn server, String... more) throws Exception {
		// The personal MOTD serves addresses with a stored player and the default MOTD serves the
		// rest. Under ProtocolLib, the personal count message leaves the players out, while the
		// default one fills the sample with two lines.
		String[] lines = { "debug-mode: true", "player-heads: true",
				"personal-motds:", "  one:", "    line-1: '&6Hi %PLAYER%'", "    line-2: '%ONLINE%/%MAX% %NAME% %VERSION%'",
				"    version: '&b%PLAYER%'", "    player-count-message: ['hidden']",
				"default-motds:", "  one:", "    line-1: Welcome", "    line-2: '&7%ONLINE%/%MAX%'",
				"    version: ''", "    player-count-message: ['&6Welcome!', '%ONLINE% online']" };
		String[] all = new String[lines.length + more.length];
		System.arraycopy(lines, 0, all, 0, lines.length);
		System.arraycopy(more, 0, all, lines.length, more.length);
		server.write("plugins/UniqueMOTD/config.yml", all);
	}

	/**
	 * No config is written first, so the start must copy the packaged config.yml byte for byte and
	 * create ips.yml. A second start with a config already present must leave it unchanged.
	 */
	@Test
	void startWritesTheDefaultConfigOnceAndRegistersTheCommand() throws Exception {
		StandIn server = new StandIn(dir);
		String printed = server.start();
		assertTrue(printed.contains("Using Bukkit for pings."), printed);
		assertEquals(new String(java.nio.file.Files.readAllBytes(new File("target/classes/config.yml").toPath()),
				StandardCharsets.UTF_8), server.read("plugins/UniqueMOTD/config.yml"));
		assertTrue(server.file("plugins/UniqueMOTD/ips.yml").exists());
		assertTrue(server.send("uniquemotd help").contains("reload - Reload the config."));
		server.stop();

		server.write("plugins/UniqueMOTD/config.yml", "debug-mode: true");
		server.start();
		server.stop();
		assertEquals("debug-mode: true\n", server.read("plugins/UniqueMOTD/config.yml"));
	}

	@Test
	void loginStoresTheLastPlayerOfEachAddressForTheNextStart() throws Exception {
		StandIn server = new StandIn(dir);
		config(server);
		server.start();
		server.send("login Steve 127.0.0.2");
		assertTrue(server.send("login Alex 127.0.0.2").contains("stored name from 'Steve' to 'Alex'"));
		server.stop();
		String alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)).toString();
		assertTrue(server.read("plugins/UniqueMOTD/ips.yml").contains("/127-0-0-2: " + alex + ";Alex"));
		assertFalse(server.read("plugins/UniqueMOTD/ips.yml").contains("Steve"));

		assertTrue(server.start().contains("Loaded IP Data."));
		// After the restart nobody is online (0/20), yet the reloaded ips.yml still maps this
		// address to Alex.
		assertEquals("§6Hi Alex\n0/20 Stand-in Server 1.7.10-R0.1-SNAPSHOT", server.ping("127.0.0.2").getString("description"));
		server.stop();
	}

	@Test
	void bukkitPingAnswersPersonalOrDefaultMotdWithTheHead() throws Exception {
		StandIn server = new StandIn(dir);
		config(server);
		server.start();
		server.send("login Steve 127.0.0.2");
		JSONObject personal = server.ping("127.0.0.2");
		assertEquals("§6Hi Steve\n1/20 Stand-in Server 1.7.10-R0.1-SNAPSHOT", personal.getString("description"));
		// The favicon's top-left pixel shows the hat's one opaque pixel drawn over the face. Its
		// bottom-right pixel shows the plain face.
		assertEquals(StandIn.STEVE_HAT, StandIn.favicon(personal, 0, 0));
		assertEquals(StandIn.STEVE_FACE, StandIn.favicon(personal, 63, 63));
		// An address with no stored player gets the default MOTD and the char skin's head. Steve's
		// login makes the count 1/20.
		JSONObject stranger = server.ping("127.0.0.9");
		assertEquals("Welcome\n§71/20", stranger.getString("description"));
		assertEquals(StandIn.CHAR_FACE, StandIn.favicon(stranger, 63, 63));
		assertEquals("1.7.10", stranger.getJSONObject("version").getString("name"));
		server.stop();
	}

	@Test
	void pingWithNoMotdsKeepsTheServerMotd() throws Exception {
		StandIn server = new StandIn(dir);
		server.write("plugins/UniqueMOTD/config.yml", "debug-mode: true");
		String printed = server.start();
		// With only debug-mode set, both MOTD sections are missing, so pings keep the server's own
		// description.
		assertTrue(printed.contains("No Default MOTDs found!") && printed.contains("No Personal MOTDs found!"), printed);
		assertEquals("A Minecraft Server", server.ping("127.0.0.9").getString("description"));
		server.stop();
	}

	@Test
	void protocolLibPingSetsVersionTextOrPlayerCountLines() throws Exception {
		StandIn server = new StandIn(dir);
		// These keys turn on ProtocolLib pings, the version text and the count lines. The server
		// also needs --protocollib to load ProtocolLib.
		config(server, "use-protocol: true", "use-version: true", "use-player-count-message: true");
		assertTrue(server.start("--protocollib").contains("Using ProtocolLib for pings."));
		server.send("login Steve 127.0.0.2");
		JSONObject personal = server.ping("127.0.0.2");
		assertEquals("§6Hi Steve\n1/20 Stand-in Server 1.7.10-R0.1-SNAPSHOT", personal.getString("description"));
		assertEquals(StandIn.STEVE_FACE, StandIn.favicon(personal, 63, 63));
		// The personal version '&b%PLAYER%' becomes the version name, and its count message drops
		// the players object.
		assertEquals("§bSteve", personal.getJSONObject("version").getString("name"));
		assertFalse(personal.has("players"));
		JSONObject stranger = server.ping("127.0.0.9");
		assertEquals("Welcome\n§71/20", stranger.getString("description"));
		// The empty default version keeps the server's 1.7.10. Its two count lines become sample
		// names, with %ONLINE% filled as 1.
		assertEquals("1.7.10", stranger.getJSONObject("version").getString("name"));
		assertEquals("§6Welcome!", stranger.getJSONObject("players").getJSONArray("sample").getJSONObject(0).getString("name"));
		assertEquals("1 online", stranger.getJSONObject("players").getJSONArray("sample").getJSONObject(1).getString("name"));
		server.stop();

		// With ProtocolLib loaded but use-protocol false, pings still go through Bukkit.
		config(server, "use-protocol: false");
		assertTrue(server.start("--protocollib").contains("Using Bukkit for pings."));
		server.stop();
	}

	@Test
	void autoUpdaterDownloadsANewerVersion() throws Exception {
		StandIn server = new StandIn(dir);
		config(server, "auto-updater: true");
		server.write("new.jar", "the new version");
		// The feed's last entry counts as newest. v2.1 differs from the plugin's v2.0, so it is
		// fetched into plugins/update/UniqueMOTD.jar.
		String feed = "[{'name': 'UniqueMOTD v1.0', 'gameVersion': 'CB 1.7.2', 'downloadUrl': 'file:old.jar'},"
				+ " {'name': 'UniqueMOTD v2.1', 'gameVersion': 'CB 1.7.9', 'downloadUrl': '" + server.file("new.jar").toURI() + "'}]";
		server.write("feed.json", feed);
		String printed = server.start();
		assertTrue(printed.contains("Found update: UniqueMOTD v2.1 for CB 1.7.9"), printed);
		assertTrue(printed.contains("Successfully installed update."), printed);
		assertEquals("the new version\n", server.read("plugins/update/UniqueMOTD.jar"));
		server.stop();

		// A download that cannot be opened reports failure, and a newest entry equal to the
		// plugin's version reports no update.
		server.write("feed.json", feed.replace("new.jar", "missing.jar"));
		assertTrue(server.start().contains("Failed to install update."));
		server.stop();
		server.write("feed.json", feed.replace("v2.1", "v2.0"));
		assertTrue(server.start().contains("No update found."));
		server.stop();
	}

	@Test
	void stopDisablesThePlugin() throws Exception {
		StandIn server = new StandIn(dir);
		server.start();
		String printed = server.stop();
		assertTrue(printed.contains("Disabling UniqueMOTD v2.0") && printed.contains("Unloaded IP Data."), printed);
	}
}
