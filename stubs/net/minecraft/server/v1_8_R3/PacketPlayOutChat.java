package net.minecraft.server.v1_8_R3;

/** Stand-in for the chat packet. */
public class PacketPlayOutChat {

	public final IChatBaseComponent chat;

	public PacketPlayOutChat(IChatBaseComponent chat) {
		this.chat = chat;
	}
}
