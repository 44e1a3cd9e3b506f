/*
 * Starts the plugin and answers its player commands. onEnable stores the instance in the static
 * plugin field, registers both listeners and writes the default config. onCommand then matches the
 * typed label against a chain of separate checks for healing, hunger, game mode, private channels,
 * messaging, flight, time, vanish and nicknames. The god and vanish lists hold player UUID strings
 * in memory only, and PlayerListener reads god to cancel damage. Message templates are read from
 * the config each time they are used, so a /bpr reload takes effect without a restart.
 */
package me.evnevia.basecommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static final String prefix = "§b§l[BasePlugin] §a";
	public static final String noperms = "§cYou don't have permissions to use the command!";
	public static final String notonline = "§b§l[BasePlugin] §cPlayer is not online!";
	public static final String disabledprefix = "§b§l[BasePlugin] §c";
	/**
	 * UUID strings of players whose damage PlayerListener cancels; /god toggles entries here.
	 */
	public static List<String> god = new ArrayList<String>();
	/**
	 * Set in onEnable and read statically by both listeners and by the channel and message
	 * commands for config access.
	 */
	public static JavaPlugin plugin;
	/**
	 * UUID strings of vanished players; /vanish checks membership to decide between hiding and
	 * showing.
	 */
	private static List<String> vanish = new ArrayList<String>();
	public void onEnable() {
		// Assigned before the listeners are registered, because their handlers reach the config
		// through this field.
		plugin = this;
		Bukkit.broadcastMessage("§b§l[BasePlugin] §aThe Main system has been reloaded! You may have lags!");
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		getServer().getPluginManager().registerEvents(new ChatListener(), this);
		// Defaults from the bundled config are merged in and written to the data folder file. The
		// file is then reread from disk, so later getConfig calls see the saved version.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}
	/**
	 * Compares the typed label rather than command.getName(), so each alias (gm1, staffchat, w and
	 * the rest) is checked explicitly. The checks are separate ifs, but the labels differ, so at
	 * most one branch acts. Non-player senders get no reply and true. Branches that return false
	 * after a permission denial also make Bukkit print the command's usage text, while the others
	 * return true.
	 */
	public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {
		if (sender instanceof Player) {
			final Player p = (Player)sender;
			if(cmd.equalsIgnoreCase("heal")) {
				if(p.hasPermission("baseplugin.heal")) {
					// Exactly one argument targets another player; zero, or two or more, arguments
					// act on the sender, and the same rule holds for feed and hunger.
					if(args.length == 1) {
						final Player t = Bukkit.getPlayerExact(args[0]);
						if (t != null) {
							t.setHealth(20.0);
							t.sendMessage("§b§l[BasePlugin] §aYou have been healed by " + p.getName());
						} else {
							p.sendMessage(Main.notonline);
						}
					}else {
						p.setHealth(20.0);
						p.sendMessage("§b§l[BasePlugin] §aHealed Succesfully!");	
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
					return false;
				}
			}
			if(cmd.equalsIgnoreCase("feed")) {
				if(p.hasPermission("baseplugin.feed")) {
					if(args.length == 1) {
						final Player t = Bukkit.getPlayerExact(args[0]);
						if (t != null) {
							t.setFoodLevel(40);
							t.sendMessage("§b§l[BasePlugin] §aYour hunger has been set to full by " + p.getName());
						} else {
							p.sendMessage(Main.notonline);
						}
					}else {
						p.setFoodLevel(40);
						p.sendMessage("§b§l[BasePlugin] §aYour hunger has been set to full");
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
					return false;
				}
			}
			if(cmd.equalsIgnoreCase("hunger")) {
				if(p.hasPermission("baseplugin.hunger")) {
					if(args.length == 1) {
						final Player t = Bukkit.getPlayerExact(args[0]);
						if (t != null) {
							t.setFoodLevel(0);
							t.sendMessage("§b§l[BasePlugin] §aYour hunger has been emptied by " + p.getName());
						} else {
							p.sendMessage(Main.notonline);
						}
					}else {
						p.setFoodLevel(0);
						p.sendMessage("§b§l[BasePlugin] §aYour hunger has been emptied");
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
					return false;
				}
			}
			if (cmd.equalsIgnoreCase("milk")) {
				if (p.hasPermission("baseplugin.milk")) {
					p.getActivePotionEffects().forEach((t) -> {
						p.removePotionEffect(t.getType());
					});
					p.sendMessage("§b§l[BasePlugin] §aEffects cleared!");
					
				} else {
					p.sendMessage("§cYou don't have permissions to use this command!");
					return false;
				}
			}		
			if(cmd.equalsIgnoreCase("god")) {
				if (p.hasPermission("baseplugin.god")) {
					// Membership decides whether this call turns God mode off or on. The denial
					// here returns true, so no usage text follows it.
					if (god.contains(p.getUniqueId().toString())) {
						god.remove(p.getUniqueId().toString());
						p.sendMessage("§b§l[BasePlugin] §cYou are no longer in God mode!");
					} else {
						god.add(p.getUniqueId().toString());
						p.sendMessage("§b§l[BasePlugin] §aYou are now in God mode!");
					}
				} else {
					p.sendMessage("§cYou don't have permissions to use the command!");
				}
			}
			// All four game-mode branches share one shape: a single argument sets the named online
			// player's mode, and anything else sets the sender's.
			if(cmd.equalsIgnoreCase("gmc") || cmd.equalsIgnoreCase("gm1")) {
				if(p.hasPermission("baseplugin.gmc")) {
					if(args.length == 1) {
						if(Bukkit.getPlayerExact(args[0]) != null) {
                            final Player t = Bukkit.getPlayerExact(args[0]);
                            t.setGameMode(GameMode.CREATIVE);
                            t.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Creative by " + p.getName());
                        }else {
                            p.sendMessage(Main.notonline);
                        }
					}else {
						p.setGameMode(GameMode.CREATIVE);
						p.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Creative!");
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
					return false;
				}
			}
			if(cmd.equalsIgnoreCase("gms") || cmd.equalsIgnoreCase("gm0")) {
				if(p.hasPermission("baseplugin.gms")) {
					if(args.length == 1) {
						if(Bukkit.getPlayerExact(args[0]) != null) {
                            final Player t = Bukkit.getPlayerExact(args[0]);
                            t.setGameMode(GameMode.SURVIVAL);
                            t.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Survival by " + p.getName());
                        }else {
                            p.sendMessage(Main.notonline);
                        }
					}else {
						p.setGameMode(GameMode.SURVIVAL);
						p.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Survival!");
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
					return false;
				}
			}
			if(cmd.equalsIgnoreCase("gma") || cmd.equalsIgnoreCase("gm2")) {
				if(p.hasPermission("baseplugin.gma")) {
					if(args.length == 1) {
						if (Bukkit.getPlayerExact(args[0]) != null) {
                            final Player t = Bukkit.getPlayerExact(args[0]);
                            t.setGameMode(GameMode.ADVENTURE);
                            t.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Adventure by " + p.getName());
                        }else {
                            p.sendMessage(Main.notonline);
                        }
					}else {
						p.setGameMode(GameMode.ADVENTURE);
						p.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Adventure!");
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
					return false;
				}
			}
			if(cmd.equalsIgnoreCase("gmsp") || cmd.equalsIgnoreCase("gm3")) {
				if(p.hasPermission("baseplugin.gmsp")) {
					if(args.length == 1) {
						if (Bukkit.getPlayerExact(args[0]) != null) {
                            final Player t = Bukkit.getPlayerExact(args[0]);
                            t.setGameMode(GameMode.SPECTATOR);
                            t.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Spectator by " + p.getName());
                        }else {
                            p.sendMessage(Main.notonline);
                        }
					}else {
						p.setGameMode(GameMode.SPECTATOR);
						p.sendMessage("§b§l[BasePlugin] §aYour game mode has been set to Spectator");
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
					return false;
				}
			}
			if (cmd.equalsIgnoreCase("sc") || cmd.equalsIgnoreCase("staffchat")) {
				if (p.hasPermission("baseplugin.sc")) {
					// Each argument gets a trailing space, so /sc hi there sends "hi there ". The
					// line goes to every online holder of baseplugin.sc, the sender included.
					StringBuilder msg = new StringBuilder();
					for (String s : args) {
						msg.append(s + " ");
					}
					for (final Player o : Bukkit.getOnlinePlayers()) {
						if (o.hasPermission("baseplugin.sc")) {
							o.sendMessage(plugin.getConfig().getString("PrivateChats.StaffChat").replace("%username%", p.getDisplayName()).replaceAll("&", "§") + " §r" + msg.toString());
						}
					}
				}else {
					// Players without the permission get text that mirrors the server's
					// unknown-command reply.
					p.sendMessage("Unknown command. Type \"/help\" for help.");
				}
			}
			if (cmd.equalsIgnoreCase("ao") || cmd.equalsIgnoreCase("adminonly")) {
				if (p.hasPermission("baseplugin.ao")) {
					// Same relay as /sc but gated by baseplugin.ao; a player without it gets no
					// reply at all.
					StringBuilder msg = new StringBuilder();
					for (String s : args) {
						msg.append(s + " ");
					}
					for (final Player o : Bukkit.getOnlinePlayers()) {
						if (o.hasPermission("baseplugin.ao")) {
							o.sendMessage(plugin.getConfig().getString("PrivateChats.AdminOnly").replace("%username%", p.getDisplayName()).replaceAll("&", "§") + " §r" + msg.toString());
						}
					}
				}
			}			
			if(cmd.equalsIgnoreCase("fly")) {
				// Flips the current allow-flight flag, so repeated calls alternate between on and
				// off.
				p.setAllowFlight(!p.getAllowFlight());
				p.sendMessage("§b§l[BasePlugin] §a§eFly toggled!");	
			}
			if(cmd.equalsIgnoreCase("day") && p.hasPermission("baseplugin.day")) {
				// Runs as the console, so the player's own rights over the vanilla time command
				// play no part. Without baseplugin.day the condition simply fails and the method
				// returns true.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "time set 1000");
				p.sendMessage("§b§l[BasePlugin] §aTime set to Day!");
			}
			if (cmd.equalsIgnoreCase("night") && p.hasPermission("baseplugin.night")) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "time set 13000");
                p.sendMessage("§b§l[BasePlugin] §aTime set to Night!");
            }
			if (cmd.equalsIgnoreCase("bpr")) {
				if (p.hasPermission("baseplugin.reload")) {
					// Rereads the file from disk; because templates and prefixes are looked up on
					// each use, edits apply at once.
					reloadConfig();
					p.sendMessage("§b§l[BasePlugin] §aConfig Reloaded!");
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
				}
			}	
			if(cmd.equalsIgnoreCase("helpop")) {
				if(p.hasPermission("baseplugin.helpop")) {
					StringBuilder msg = new StringBuilder();
					for (String s : args) {
						msg.append(s + " ");
					}
					// The request reaches holders of baseplugin.sc and is then echoed to the
					// sender, so a sender who also holds that permission sees it twice.
					for (final Player o : Bukkit.getOnlinePlayers()) {
						if (o.hasPermission("baseplugin.sc")) {
							o.sendMessage("§c§l[HelpOP]§d " + p.getName() + ": " + "§r" + msg.toString());	
						} 
					}
					p.sendMessage("§c§l[HelpOP]§d " + p.getName() + ": " + "§r" + msg.toString());	
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
				}
			}
			if(cmd.equalsIgnoreCase("msg") || cmd.equalsIgnoreCase("w") || cmd.equalsIgnoreCase("tell")) {
				if(p.hasPermission("baseplugin.msg")) {
					// Needs a name plus at least one word. For example, /msg Bob hi builds "hi ",
					// with {sen} as the sender's name and {rec} as Bob.
					if (args.length > 1) {
                        if (Bukkit.getPlayerExact(args[0]) != null) {
                        	StringBuilder sb = new StringBuilder();
                        	for(int i = 1; i < args.length;i++) {
                        		sb.append(args[i] + " ");
                        	}
                        	
                        	// Colors are translated before the placeholders are filled, so an '&'
                        	// typed in the message stays literal here, unlike in the private
                        	// channels.
                        	Bukkit.getPlayerExact(args[0]).sendMessage(plugin.getConfig().getString("TellFormat.Receiver").replaceAll("&", "§").replace("{sen}", p.getName()).replace("{rec}", Bukkit.getPlayerExact(args[0]).getName()).replace("{msg}", sb.toString()));
                            p.sendMessage(plugin.getConfig().getString("TellFormat.Sender").replaceAll("&", "§").replace("{sen}", p.getName()).replace("{rec}", Bukkit.getPlayerExact(args[0]).getName()).replace("{msg}", sb.toString()));
                        }else {
                            p.sendMessage("§b§l[BasePlugin] §cPlayer is not online!");
                        }
                    }else{
                        p.sendMessage("§b§l[BasePlugin] §cYou have to enter a name here!");
                    }
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
				}
			}
			if(cmd.equalsIgnoreCase("vanish") && p.hasPermission("baseplugin.vanish")) {
				// Unhiding reaches every online player, while hiding skips holders of
				// baseplugin.vanish.see so they keep seeing the vanished player.
				if(vanish.contains(p.getUniqueId().toString())) {
					for(Player t : Bukkit.getOnlinePlayers()) {
						t.showPlayer(p);
					}
					vanish.remove(p.getUniqueId().toString());
					p.sendMessage("§b§l[BasePlugin] §cYou are no longer vanished!");
				} else {
				    for(Player t : Bukkit.getOnlinePlayers()) {
				        if(!t.hasPermission("baseplugin.vanish.see"))
				            t.hidePlayer(p);
				    } 
					vanish.add(p.getUniqueId().toString());
					p.sendMessage("§b§l[BasePlugin] §aYou are now vanished!");
				}
			}
			if(cmd.equalsIgnoreCase("nick")) {
				if(p.hasPermission("baseplugin.nick")) {
					// One argument sets the display, custom and tab-list names, and any other
					// count restores the account name. The display name feeds {name} in chat and
					// %username% in the private channels.
					if(args.length == 1) {
						p.setDisplayName(args[0]);
						p.setCustomName(args[0]);
						p.setPlayerListName(args[0]);
						p.sendMessage("§b§l[BasePlugin] §aYou are now nicked!");
					}else {
						p.setDisplayName(p.getName());
						p.setCustomName(p.getName());
						p.setPlayerListName(p.getName());
						p.sendMessage("§b§l[BasePlugin] §aYou are no longer nicked!");
					}
				}else {
					p.sendMessage("§cYou don't have permissions to use the command!");
				}
			}
		}
		// Reached by every path that did not return false, including unmatched labels and
		// non-player senders.
		return true;
	}
}
