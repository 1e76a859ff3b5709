/*
 * Handles /reports, which gives a player with report.reports one clickable line per name in
 * Main.reportetPlayers. Each line shows the stored reason, is framed by separator lines and is
 * sent to that player alone. Clicking a line runs /spec on the name.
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

public class ReportsCMD implements CommandExecutor {


	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// Non-player senders get no reply, since the output is sent through a player connection.
		if(s instanceof Player) {
			Player p = (Player)s;
			
			if(p.hasPermission("report.reports")) {
				for(String name : Main.reportetPlayers) {
					
					// The reason comes from the config section written by ReportCMD;
					// String.valueOf turns a missing one into the text null instead of failing on
					// replace.
					String reason = Main.instance.getConfig().getString(name + ".Reason");
					// escape the reason so it cannot break out of the JSON string
					String jsonReason = String.valueOf(reason).replace("\\", "\\\\").replace("\"", "\\\"");
					
					p.sendMessage(Main.pf + "§8---------------------------");
					Player t = Bukkit.getPlayer(name);
					// Offline names still get a line, and their click uses the stored name; /spec
					// rejects it until that player is online.
					String targetName = t != null ? t.getName() : name;
					
					IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + Main.pf + "§eName§7| §c" + name + " §8/ §eGrund §5" + jsonReason + " §8/\"" 
							+ ",\"extra\":[{\"text\":\" §7KILCKE §7UM §7DEN §7REPORT §7ANZUNEHMEN\""
									+ ",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§7Zu §c" + targetName 
									+ " §7springen\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/spec " + ChatColor.stripColor(targetName) + "\"}}]}");
					PacketPlayOutChat packet = new PacketPlayOutChat(chat);
					((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);
					p.sendMessage(Main.pf + "§8---------------------------");
				}
			}else {
				p.sendMessage(Main.pf + Main.noperm);
			}
			
		}
		
		return true;
	}

}
