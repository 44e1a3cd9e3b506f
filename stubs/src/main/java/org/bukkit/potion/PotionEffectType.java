// Stand-in for the Bukkit API, there being no Minecraft server here: the kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOWNESS, HASTE, STRENGTH, JUMP_BOOST, REGENERATION, RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING,
	INVISIBILITY, BLINDNESS, NIGHT_VISION, HUNGER, WEAKNESS, POISON, WITHER, GLOWING, LEVITATION
}
