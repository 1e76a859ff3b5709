/*
 * Handles /spec <name>, the command behind every report click. A player with report.spec takes an
 * open report on an online target and is teleported to it. The report is then removed from the
 * list and the config, so nobody else can take it.
 */
package me.Renretor.commands;

import me.Renretor.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpecCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if(s instanceof Player) {
			Player p = (Player)s;
			
			if(p.hasPermission("report.spec")) {
				
				if(args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					if(target != null) {
						
						if(Main.reportetPlayers.contains(target.getName())) {
							// The reporter is read here, before the target's config section is
							// cleared below, and is told only if online.
							Player reporter = Bukkit.getPlayer(Main.instance.getConfig().getString(target.getName() + ".Reporter"));
							p.sendMessage(Main.pf + "§eDu hast den Report von §c" + target.getName() + " §eangenommen!");
							
							p.teleport(target);
							
							if(reporter != null) {
								reporter.sendMessage(Main.pf + "§eDein Report an §c" + target.getName() + " §ewird jetzt bearbeitet!");
							}
						
							// Once the name is removed, a second staff member running /spec on the
							// same target gets the not-reported message.
							Main.reportetPlayers.remove(target.getName());
							
							// Setting the name's key to null deletes its whole section, Reason and
							// Reporter together.
							Main.instance.getConfig().set(target.getName(), null);
							Main.instance.getConfig().set("Report.Players", Main.reportetPlayers);
							Main.instance.saveConfig();
						}else {
							p.sendMessage(Main.pf + "§cDieser Spieler wurde nicht Reportet oder jemand anderes bearbeitet ihn!");
						}
					}else {
						p.sendMessage(Main.pf + "§cDieser Spieler ist nicht online!");
					}
				}else {
					p.sendMessage(Main.pf + "§e/spec §8<§cName§8>");
				}
				
			}else {
				p.sendMessage(Main.pf + Main.noperm);
			}
		}
		
		return true;
	}

}
