// Stand-in for the Bukkit API, there being no Minecraft server here: an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * This carries no damage amount or cause, unlike Bukkit's event.
 */
public class EntityDamageEvent {
	private final Entity entity;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
