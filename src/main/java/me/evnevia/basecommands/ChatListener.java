/*
 * Relays chat lines that start with '*' or '^' to the staff or admin channel, if the sender holds
 * the matching permission, and hides them from public chat. It also rebuilds the public chat
 * format from the configured Format template and a prefix chosen by permission. Prefixes come from
 * getPrefixes, which rereads the config on each call. All handlers read config through
 * Main.plugin, so onEnable must have set it.
 */
package me.evnevia.basecommands;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener{
	@EventHandler
	public void onStaffChat(AsyncPlayerChatEvent e) {
		if (!e.getMessage().startsWith("*") || !e.getPlayer().hasPermission("baseplugin.sc")) return;
		for (final Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasPermission("baseplugin.sc")) {
				// Color codes are translated after %username% is filled in, so an '&' in the
				// display name also becomes a color code; replaceFirst drops only the leading
				// marker.
				p.sendMessage(Main.plugin.getConfig().getString("PrivateChats.StaffChat").replace("%username%", e.getPlayer().getDisplayName()).replaceAll("&", "§")  + " §r" + e.getMessage().replaceFirst("\\*", ""));
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onAdminOnlyChat(AsyncPlayerChatEvent e) {
		if (!e.getMessage().startsWith("^") || !e.getPlayer().hasPermission("baseplugin.ao")) return;
		for (final Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasPermission("baseplugin.ao")) {
				p.sendMessage(Main.plugin.getConfig().getString("PrivateChats.AdminOnly").replace("%username%", e.getPlayer().getDisplayName()).replaceAll("&", "§")  + " §r" + e.getMessage().replaceFirst("\\^", ""));
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onChatType(AsyncPlayerChatEvent e) {
		// Each prefix key the player holds overwrites the format, so with several matches the key
		// iterated last in the HashMap wins.
		getPrefixes().keySet().forEach((k) -> {
			if (!e.getPlayer().hasPermission("baseplugin.prefix." + k.toLowerCase())) return;
			String format = Main.plugin.getConfig().getString("Format");
		    if (e.getPlayer().hasPermission("baseplugin.chatcolors")) {
		        format = format.replaceAll("&", "§");
		    }
		    // the chat format is a format string, so '%' in player text has to be escaped
		    e.setFormat(format.replace("{prefix}", getPrefixes().get(k)).replace("{name}", e.getPlayer().getDisplayName().replace("%", "%%")).replace("{msg}", e.getMessage().replace("%", "%%")));
		});
	}
	
	public static Map<String, String> getPrefixes() {
        Map<String, String> prefixes = new HashMap<String, String>();
        Main.plugin.getConfig().getKeys(true).forEach((k) -> {
            // getKeys(true) also returns the bare "Prefix" section key, which this test skips;
            // "Prefix.Admin" yields key "Admin", checked as baseplugin.prefix.admin.
            if (!k.startsWith("Prefix.")) return;
            prefixes.put(k.replaceAll("Prefix.", ""), Main.plugin.getConfig().getString(k).replaceAll("&", "§"));
        });
        return prefixes;
    }
}
