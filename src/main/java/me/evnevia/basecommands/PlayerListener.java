/*
 * Cancels damage events for players listed in Main.god and replaces the join and quit broadcasts
 * with short colored lines carrying the account name.
 */
package me.evnevia.basecommands;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener{
	
	@EventHandler
	public void onGod(EntityDamageEvent e) {
		// Matches the UUID string exactly as /god stored it.
		if (e.getEntity() instanceof Player && Main.god.contains(e.getEntity().getUniqueId().toString())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		e.setJoinMessage("§a(+)§7 " + e.getPlayer().getName());
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		e.setQuitMessage("§c(-)§7 " + e.getPlayer().getName());
	}
}
