package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.List;

import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Stand-in for an online player: what it gets is shown after its name; it is its own handle and connection. */
public class CraftPlayer implements Player {

	public final CraftPlayer playerConnection = this;
	String name;
	List<String> permissions;

	public CraftPlayer(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public CraftPlayer getHandle() {
		return this;
	}

	public void sendPacket(PacketPlayOutChat packet) {
		sendMessage(packet.chat.line);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.show(name, message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only the listed names pass, unlike Bukkit's op and default grants.
		return permissions.contains(permission);
	}

	@Override
	public void teleport(Player target) {
		sendMessage("{teleport: " + target.getName() + "}");
	}
}
