// Stand-in for the Bukkit API, there being no Minecraft server here: a thing in the world.
package org.bukkit.entity;

import java.util.UUID;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();

	public UUID getUniqueId() {
		return uniqueId;
	}
}
