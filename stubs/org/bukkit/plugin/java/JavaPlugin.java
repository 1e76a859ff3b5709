package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for Bukkit's plugin base class. */
public abstract class JavaPlugin {

	public File dataFolder;
	FileConfiguration config;

	public abstract void onEnable();

	/**
	 * Unlike Bukkit, loads no config.yml defaults from the jar.
	 */
	public FileConfiguration getConfig() {
		if(config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
