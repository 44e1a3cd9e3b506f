// Stand-in for a Bukkit server, there being no Minecraft server here: a console that loads the plug-in
// that plugin.yml names, enables it, and plays the host's part for each line read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final CommandSender console = message -> System.out.println("[console] " + message);
	private final PluginManager pluginManager = new PluginManager();
	// every command's name and aliases
	private final Set<String> commands = new HashSet<String>();
	private final JavaPlugin plugin;
	private long time;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				server.console.sendMessage(e.toString());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public Server(File dir) throws ReflectiveOperationException {
		// Overwritten on each construction; Bukkit's own setServer throws if a server is already
		// set.
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, command) -> {
			commands.add(name);
			if (command != null && command.get("aliases") != null) {
				commands.addAll(command.get("aliases"));
			}
		});
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(dir, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
		case "join":
			List<String> permissions = Arrays.asList(words).subList(2, words.length);
			player = new Player(words[1], permissions.contains("op"), permissions);
			players.put(words[1], player);
			PlayerJoinEvent join = new PlayerJoinEvent(player, words[1] + " joined the game");
			pluginManager.callEvent(join);
			broadcast(join.getJoinMessage());
			return;
		case "quit":
			PlayerQuitEvent quit = new PlayerQuitEvent(player, words[1] + " left the game");
			pluginManager.callEvent(quit);
			players.remove(words[1]);
			broadcast(quit.getQuitMessage());
			return;
		case "damage":
			EntityDamageEvent damage = new EntityDamageEvent(player);
			pluginManager.callEvent(damage);
			if (!damage.isCancelled()) {
				// The amount is subtracted as given, with none of the armour or other reductions a
				// real server applies.
				player.setHealth(Math.max(0, player.getHealth() - Double.parseDouble(words[2])));
			}
			return;
		case "effect":
			player.addPotionEffect(new PotionEffect(PotionEffectType.valueOf(words[2].toUpperCase())));
			return;
		case "info":
			console.sendMessage(player.toString());
			return;
		case "time":
			dispatchCommand(console, String.join(" ", words));
			return;
		}
		player = players.get(words[0]);
		if (player == null || words.length < 2) {
			console.sendMessage("No such line: " + line);
		} else if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			if (commands.contains(label.toLowerCase())) {
				if (!plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 2, words.length))) {
					player.sendMessage("/" + label);
				}
			} else {
				player.sendMessage(UNKNOWN);
			}
		} else {
			String text = line.trim().substring(words[0].length() + 1);
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(chat);
			if (!chat.isCancelled()) {
				broadcast(String.format(chat.getFormat(), player.getDisplayName(), text));
			}
		}
	}

	boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only "time set <number>" is understood; any other command gets the unknown-command reply
		// and false.
		if (words.length == 3 && words[0].equals("time") && words[1].equals("set")) {
			time = Long.parseLong(words[2]);
			sender.sendMessage("Set the time to " + time);
			return true;
		}
		sender.sendMessage(UNKNOWN);
		return false;
	}

	void broadcast(String message) {
		if (message != null) {
			players.values().forEach(player -> player.sendMessage(message));
		}
	}
}
