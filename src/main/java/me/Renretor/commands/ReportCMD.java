/*
 * Handles /report <name> <reason>, where a player with report.report names an online target and a
 * one-word reason. A first report writes the reason and reporter under the target's name in the
 * config, adds the name to Main.reportetPlayers and saves. A repeat report leaves the stored data
 * alone. Either way every report.notify holder gets a clickable message, and the click runs /spec
 * on the target.
 */
package me.Renretor.commands;

import me.Renretor.main.Main;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ReportCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if(s instanceof Player) {
			Player p = (Player)s;
			
			if(p.hasPermission("report.report")) {
				
				// There must be exactly two arguments, so the reason is one word: "/report Steve
				// Hacking" works, while a reason with spaces gets the usage message.
				if(args.length == 2) {
					// Bukkit.getPlayer can match a name prefix, so pp.getName() rather than
					// args[0] is what gets stored and shown to staff.
					Player pp = Bukkit.getPlayer(args[0]);

					if(pp != null) {
						p.sendMessage(Main.pf + "§eDu hast den Spieler §c" + args[0] + " §emit dem Grund §7" + args[1] + " §eReportet!");
						
						// Only a first report writes to the config, so the original reason and
						// reporter survive repeat reports until /spec clears them.
						if(! Main.reportetPlayers.contains(pp.getName())) {
							Main.instance.getConfig().set(pp.getName() + ".Reason", args[1]);
							Main.instance.getConfig().set(pp.getName() + ".Reporter", p.getName());
							Main.reportetPlayers.add(pp.getName());
							// The whole list is written back and saved at once, so the report
							// survives a restart, when onEnable reads it again.
							Main.instance.getConfig().set("Report.Players", Main.reportetPlayers);
							Main.instance.saveConfig();
							
							// escape the reason so it cannot break out of the JSON string
							String jsonReason = args[1].replace("\\", "\\\\").replace("\"", "\\\"");
							
							for(Player all : Bukkit.getOnlinePlayers()) {
								if(all.hasPermission("report.notify")) {
									all.sendMessage(Main.pf + "§eNeuer Report!");
									
									// Backslashes are doubled before quotes are escaped: a"b
									// becomes a\"b, whereas escaping quotes first would let the
									// added backslash be doubled too and end the JSON string
									// early.
									IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + Main.pf + "§eReportet wurde: §c" + pp.getName() 
											+ " §evon §a" + p.getName() + " §emit dem Grund §5" + jsonReason + "\",\"extra\":[{\"text\":\" §7KILCKE §7UM §7DEN §7REPORT §7ANZUNEHMEN\""
													+ ",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§7Zu §c" + pp.getName() 
													+ " §7springen\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/spec " + ChatColor.stripColor(pp.getName()) + "\"}}]}");
									PacketPlayOutChat packet = new PacketPlayOutChat(chat);
									((CraftPlayer)all).getHandle().playerConnection.sendPacket(packet);
								}
							}
						}else {
							
							// The repeat-report message leaves out the reason, because the new
							// reason is not stored anywhere.
							for(Player all : Bukkit.getOnlinePlayers()) {
								if(all.hasPermission("report.notify")) {
									all.sendMessage(Main.pf + "§eNeuer Report!");
									
									IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + Main.pf + "§eDer "
											+ "Spieler §c" + pp.getName() + " §ewurde §4WIEDERHOLT §ereportet!\""
													+ ",\"extra\":[{\"text\":\" §7KILCKE §7UM §7DEN §7REPORT §7ANZUNEHMEN\""
															+ ",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§7Zu §c" + pp.getName() 
															+ " §7springen\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/spec " + ChatColor.stripColor(pp.getName()) + "\"}}]}");
									PacketPlayOutChat packet = new PacketPlayOutChat(chat);
									((CraftPlayer)all).getHandle().playerConnection.sendPacket(packet);
								}
							}
						}
					}else {
						p.sendMessage(Main.pf + "§eDieser Spieler ist nicht online!");
					}
				}else {
					p.sendMessage(Main.pf + "§e/Report §8<§cName§8> §8<§7Grund§8>");
				}
			}else {
				p.sendMessage(Main.pf + Main.noperm);
			}
			
		}else {
			s.sendMessage("Du bist kein Spieler");
		}
		
		
		// The method always returns true, so Bukkit never prints the command's usage text; each
		// wrong use gets its own message instead.
		return true;
	}

}
