// Stand-in for the Bukkit API, there being no Minecraft server here: whoever runs a command.
package org.bukkit.command;

/**
 * Only sendMessage is here, unlike Bukkit, which also has getName and permission checks.
 */
public interface CommandSender {
	void sendMessage(String message);
}
