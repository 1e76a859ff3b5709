/*
 * Plugin entry point. On enable it loads the config and exposes itself, the chat prefix, the
 * no-permission text and the report list as static fields that the command classes read and write.
 * It then registers the three commands and the join listener.
 */
package me.Renretor.main;

import java.util.ArrayList;
import java.util.List;

import me.Renretor.commands.Join;
import me.Renretor.commands.ReportCMD;
import me.Renretor.commands.ReportsCMD;
import me.Renretor.commands.SpecCMD;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main instance;
	
	public static String pf;
	public static String noperm;
	
	/**
	 * Holds exact player names; onEnable replaces it with the list stored under Report.Players,
	 * and every change is written back there.
	 */
	public static List<String> reportetPlayers = new ArrayList<>();
	
	@Override
	public void onEnable() {
		loadConfig();
		instance = this;
		reportetPlayers = getConfig().getStringList("Report.Players");
		
		// getPluginCommand returns null for a command not declared in the plugin description, so
		// all three must be declared there.
		Bukkit.getPluginCommand("report").setExecutor(new ReportCMD());
		Bukkit.getPluginCommand("reports").setExecutor(new ReportsCMD());
		Bukkit.getPluginCommand("spec").setExecutor(new SpecCMD());
		
		Bukkit.getPluginManager().registerEvents(new Join(), this);
	}
	
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		
		getConfig().addDefault("Settings.Prefix", "&7[&cReport&7] ");
		getConfig().addDefault("Settings.NoPerm", "&cDazu hast du keine Rechte!");
		getConfig().addDefault("Report.Players", reportetPlayers);
		
		saveConfig();
		
		// Colour codes written with & in the config become section-sign codes, so &c turns into
		// §c.
		pf = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.Prefix"));
		noperm = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.NoPerm"));
	}

}
