// Stand-in for the Bukkit API, there being no Minecraft server here: the running server, reached statically.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * This is case-sensitive here, unlike Bukkit, which ignores case.
	 */
	public static Player getPlayerExact(String name) {
		return server.players.get(name);
	}

	public static void broadcastMessage(String message) {
		server.broadcast(message);
		server.console.sendMessage(message);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}
}
