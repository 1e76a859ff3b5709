/*
 * When a player whose name is in the shared report list joins, every online holder of
 * report.notify gets a clickable chat message, and clicking it runs /spec with that name so the
 * report can be taken.
 */
package me.Renretor.commands;

import me.Renretor.main.Main;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// The check is an exact, case-sensitive name match, because ReportCMD stores names as
		// getName returns them.
		if(Main.reportetPlayers.contains(p.getName())) {
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(all.hasPermission("report.notify")) {
					
					// The raw JSON is parsed by the server's chat serializer and sent as a packet,
					// since a plain sendMessage string cannot carry hover and click events.
					IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + Main.pf + "§eDer "
							+ "Spieler §c" + p.getName() + " §ehat §eden §eServer §eBetreten"
									+ "§e und §eist §ereportet!\",\"extra\":[{\"text\":\" §7KILCKE §7UM §7DEN §7REPORT §7ANZUNEHMEN\""
											+ ",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§7Zu §c" + p.getName() 
											+ " §7springen\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/spec " + ChatColor.stripColor(p.getName()) + "\"}}]}");
					PacketPlayOutChat packet = new PacketPlayOutChat(chat);
					((CraftPlayer)all).getHandle().playerConnection.sendPacket(packet);
				}
			}
		}
	}

}
