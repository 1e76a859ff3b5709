package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Stand-in for a chat line: its text and extra parts, with their hover text and click command. */
public class IChatBaseComponent {

	public final String line;

	IChatBaseComponent(String line) {
		this.line = line;
	}

	public static class ChatSerializer {

		/**
		 * Flattens chat JSON to one string with hover and click in braces, unlike the server's
		 * component objects.
		 */
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(render(JsonParser.parseString(json).getAsJsonObject()));
		}

		static String render(JsonObject part) {
			String line = part.get("text").getAsString();
			for(String event : new String[] {"hoverEvent", "clickEvent"}) {
				if(part.has(event)) {
					line += " {" + event.substring(0, 5) + ": " + part.getAsJsonObject(event).get("value").getAsString() + "}";
				}
			}
			if(part.has("extra")) {
				for(JsonElement extra : part.getAsJsonArray("extra")) {
					line += render(extra.getAsJsonObject());
				}
			}
			return line;
		}
	}
}
