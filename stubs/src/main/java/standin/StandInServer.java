// The stand-in server: a plain stand-in for the Minecraft server that plays the host's part and
// no more (no networking, no permissions system). It loads the plugin jars named on its command
// line, enables them, and then reads lines from standard input:
//   login NAME IP        player NAME logs in from IP
//   ping IP              a client at IP asks for the server-list status; its JSON is printed
//   as NAME COMMAND ...  the online player NAME runs a command
//   COMMAND ...          the console runs a command
//   stop                 (or the end of input) disables the plugins and exits
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {

	private static final String MOTD = "A Minecraft Server";
	private static final String VERSION = "1.7.10";

	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();

	/** The console: op, with every permission. */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
		StandInServer server = new StandInServer();
		Bukkit.setServer(server);
		List<String> jars = new ArrayList<String>(Arrays.asList(args));
		if (jars.remove("--protocollib")) {
			JavaPlugin protocolLib = new ProtocolLibrary();
			protocolLib.init(new PluginDescriptionFile(new StringReader("name: ProtocolLib\nversion: stand-in")), null, null);
			server.pluginManager.enablePlugin(protocolLib);
		}
		for (String jar : jars) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line.trim().split("\\s+"));
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.pluginManager.disablePlugins();
	}

	/** Loads a plugin jar through its plugin.yml, with plugins/NAME/ as its data folder, and enables it. */
	private void load(File jar) throws Exception {
		// Each jar has its own loader, so plugins cannot see each other's classes, unlike Bukkit.
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(
				new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, jar, new File("plugins", description.getName()));
		pluginManager.enablePlugin(plugin);
	}

	private void run(String[] words) throws Exception {
		if (words[0].equals("login")) {
			// Every player gets port 25565 rather than the client's own port.
			Player player = new Player(words[1], new InetSocketAddress(InetAddress.getByName(words[2]), 25565));
			// A second login under the same name replaces the first without a kick.
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerLoginEvent(player, player.getAddress().getAddress()));
		} else if (words[0].equals("ping")) {
			ping(InetAddress.getByName(words[1]));
		} else if (words[0].equals("as")) {
			Player player = players.get(words[1]);
			if (player == null) {
				System.out.println("No player " + words[1] + " is online.");
			} else {
				dispatch(player, Arrays.copyOfRange(words, 2, words.length));
			}
		} else if (!words[0].isEmpty()) {
			dispatch(console, words);
		}
	}

	/** Answers a ping: the event first, then the status packet through the packet listeners. */
	private void ping(InetAddress address) {
		ServerListPingEvent event = new ServerListPingEvent(address, MOTD);
		pluginManager.callEvent(event);
		List<WrappedGameProfile> sample = new ArrayList<WrappedGameProfile>();
		for (Player player : players.values()) {
			sample.add(new WrappedGameProfile(player.getUniqueId().toString(), player.getName()));
		}
		WrappedServerPing ping = new WrappedServerPing(event.getMotd(), players.size(), getMaxPlayers(), sample,
				VERSION, event.getServerIcon());
		ProtocolLibrary.getProtocolManager().sendServerPacket(new Player(null, new InetSocketAddress(address, 25565)),
				new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO, ping));
		System.out.println(ping.toJson());
	}

	private void dispatch(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		System.out.println("Unknown command.");
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public int getMaxPlayers() {
		// Fixed at 20; a real server reads max-players from server.properties.
		return 20;
	}

	public String getServerName() {
		return "Stand-in Server";
	}

	public String getBukkitVersion() {
		return "1.7.10-R0.1-SNAPSHOT";
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
