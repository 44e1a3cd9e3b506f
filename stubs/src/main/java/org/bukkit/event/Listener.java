// Stand-in for the Bukkit API, there being no Minecraft server here: a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
