package me.obrorel.uniquemotd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UniqueMOTDCommandTest {

	@TempDir
	File dir;

	/**
	 * The config is written before start, so the plugin finds it at startup and does not copy its
	 * default one. Debug mode is on, and the only MOTD gives the description First\nLine.
	 */
	private StandIn start() throws Exception {
		StandIn server = new StandIn(dir);
		server.write("plugins/UniqueMOTD/config.yml", "debug-mode: true", "default-motds:", "  one:",
				"    line-1: First", "    line-2: Line");
		server.start();
		return server;
	}

	@Test
	void helpListsTheFourCommands() throws Exception {
		StandIn server = start();
		assertEquals("§8-------§8§l[§e§lHelp§8§l]§8-------\n§8* §6help - Display a list of commands.\n"
				+ "§8* §6reload - Reload the config.\n§8* §6enable - Enable motd changes.\n"
				+ "§8* §6disable - Disable motd changes.\n§8--------------------\n", server.send("uniquemotd help"));
		server.stop();
	}

	@Test
	void reloadReadsAnEditedFileAndKeepsTheOldSettingsForAMalformedOne() throws Exception {
		StandIn server = start();
		server.write("plugins/UniqueMOTD/config.yml", "debug-mode: true", "default-motds:", "  one:",
				"    line-1: Edited", "    line-2: Line");
		assertTrue(server.send("uniquemotd reload").endsWith("§aReloaded config.\n"));
		assertEquals("Edited\nLine", server.ping("127.0.0.9").getString("description"));
		// The unclosed flow sequence makes this YAML unreadable. The ping after the failed reload
		// shows that the edited MOTD survived.
		server.write("plugins/UniqueMOTD/config.yml", "default-motds: [unclosed");
		assertEquals("§cFailed to reload config.\n", server.send("uniquemotd reload"));
		assertEquals("Edited\nLine", server.ping("127.0.0.9").getString("description"));
		server.stop();
	}

	@Test
	void disableKeepsTheServerMotdUntilEnable() throws Exception {
		StandIn server = start();
		assertEquals("§aDisabled UniqueMOTD.\n", server.send("uniquemotd disable"));
		assertEquals("§cUniqueMOTD is already disabled.\n", server.send("uniquemotd disable"));
		// While the plugin is disabled, the ping keeps the server's own description.
		assertEquals("A Minecraft Server", server.ping("127.0.0.9").getString("description"));
		assertEquals("§aEnabled UniqueMOTD.\n", server.send("uniquemotd enable"));
		assertEquals("§cUniqueMOTD is already enabled.\n", server.send("uniquemotd enable"));
		assertEquals("First\nLine", server.ping("127.0.0.9").getString("description"));
		server.stop();
	}

	@Test
	void refusesPlayersWithoutPermissionAndWrongArguments() throws Exception {
		StandIn server = start();
		server.send("login Steve 127.0.0.2");
		assertEquals("§cYou don't have permission to use this command!\n", server.send("as Steve uniquemotd help"));
		assertTrue(server.send("uniquemotd").startsWith("§cInvalid Arguments."));
		assertTrue(server.send("uniquemotd help me").startsWith("§cInvalid Arguments."));
		// Subcommand matching is case-sensitive, so Reload is not reload.
		assertTrue(server.send("uniquemotd Reload").startsWith("§cUnknown Command."));
		server.stop();
	}
}
