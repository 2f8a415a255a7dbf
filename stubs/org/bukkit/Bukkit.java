// Stand-in for Bukkit's static entry point: hands on the one server of this host.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server nowy) {
		server = nowy;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static void broadcastMessage(String message) {
		broadcast(message, null);
		server.getLogger().info(message);
	}

	/** Sends the message to every player holding the permission (every player when it is null). */
	public static void broadcast(String message, String permission) {
		for (Player player : server.getOnlinePlayers()) {
			if (permission == null || player.hasPermission(permission)) {
				player.sendMessage(message);
			}
		}
	}
}
