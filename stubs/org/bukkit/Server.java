// Stand-in for the Minecraft server: its players, log, plug-ins, scheduler, console and commands.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			logger.info(message);
		}
	};

	public Server() {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[LOG] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** The player of that name; one who is not here yet joins. */
	public Player getPlayer(String name) {
		// Bukkit gives null for a name that is not online.
		return players.computeIfAbsent(name, Player::new);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Makes a command of a plugin.yml known to the server. */
	public void register(PluginCommand command) {
		commands.put(command.getName(), command);
	}

	/** A command from a plugin.yml reaches its executor; any other line is only logged as run. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			// Bukkit tells the sender the command is unknown; here it is only logged as issued.
			logger.info(sender.getName() + " issued server command: /" + line);
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		return command.getExecutor().onCommand(sender, command, words[0], args);
	}
}
