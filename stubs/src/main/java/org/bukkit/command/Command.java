// Stand-in for the Bukkit API, there being no Minecraft server here: the command handed to onCommand.
package org.bukkit.command;

/**
 * This is empty, unlike Bukkit's Command, which has a name.
 */
public class Command {
}
