package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Minecraft 1.8.8 server: loads the plugin, takes the console lines that the README names, shows what each player gets. */
public class Bukkit {

	public static final List<String> log = new ArrayList<>();
	static Map<String, CraftPlayer> players = new LinkedHashMap<>();
	static Map<String, PluginCommand> commands = new HashMap<>();
	static PluginManager pluginManager;
	static CommandSender console = message -> show("Console", message);

	public static Collection<CraftPlayer> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * The exact-name lookup is case-sensitive, and the fallback takes the first online player in
	 * join order whose name starts with the text in any case. Bukkit instead matches exact names
	 * ignoring case and prefers the prefix match closest in length.
	 */
	public static Player getPlayer(String name) {
		Player player = players.get(name);
		for(CraftPlayer other : players.values()) {
			if(player == null && other.getName().toLowerCase().startsWith(name.toLowerCase())) {
				player = other;
			}
		}
		return player;
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		start(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			try {
				type(line);
			}catch(Exception e) {
				System.out.println(e);
			}
		}
	}

	public static void start(File plugins) throws Exception {
		log.clear();
		players.clear();
		commands.clear();
		pluginManager = new PluginManager();
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		plugin.onEnable();
	}

	/**
	 * A leading /command runs as the console; otherwise the first word names the sending player.
	 */
	public static void type(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if(words[0].equals("join")) {
			CraftPlayer player = new CraftPlayer(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}else if(words[0].equals("quit")) {
			players.remove(words[1]);
		}else {
			int at = words[0].startsWith("/") ? 0 : 1;
			String label = words[at].substring(1);
			commands.get(label.toLowerCase()).execute(at == 0 ? console : players.get(words[0]), label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	public static void show(String name, String message) {
		log.add("[" + name + "] " + message);
		System.out.println(log.get(log.size() - 1));
	}
}
