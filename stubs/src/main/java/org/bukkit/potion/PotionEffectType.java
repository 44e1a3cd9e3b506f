// Stand-in for the Bukkit API, there being no Minecraft server here: the kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOWNESS, STRENGTH, REGENERATION, INVISIBILITY, NIGHT_VISION, POISON, WEAKNESS
}
