// Stand-in for Bukkit's Player: an operator holds every permission, others only those granted.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Player implements CommandSender {
	private final String name;
	private boolean op;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> received = new ArrayList<>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// An operator here holds every permission, while in Bukkit operators get only the
		// permissions whose default allows operators.
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/** What the player types: a command when it starts with /, else chat that, if not cancelled, everyone sees. */
	public void chat(String message) {
		if (message.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				Bukkit.getServer().dispatchCommand(this, event.getMessage().substring(1));
			}
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				Bukkit.broadcastMessage(String.format(event.getFormat(), getDisplayName(), event.getMessage()));
			}
		}
	}
}
