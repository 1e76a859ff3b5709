package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for Bukkit's colour codes. */
public class ChatColor {

	/**
	 * Keeps the code letter's case; Bukkit lowercases it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}

	public static String stripColor(String input) {
		return input.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}
