// Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line and the format it is shown in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player, message);
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		// Bukkit tries the format and throws if it is bad; this stub does not.
		this.format = format;
	}
}
