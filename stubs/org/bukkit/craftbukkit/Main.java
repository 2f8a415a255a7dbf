// Stand-in start of a Minecraft server: enables the plug-in of plugin.yml, ticks its scheduler,
// and takes players' chat, their commands and console commands from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
	private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.*)");

	/** Installs PlaceholderAPI, then enables the plug-in that plugin.yml names, its data folder in pluginsFolder. */
	public static Plugin start(Server server, File pluginsFolder) throws ReflectiveOperationException {
		Bukkit.setServer(server);
		JavaPlugin placeholderApi = new JavaPlugin() {
		};
		placeholderApi.init("PlaceholderAPI", new File(pluginsFolder, "PlaceholderAPI"));
		server.getPluginManager().enablePlugin(placeholderApi);

		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(Main.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(description.getString("name"), new File(pluginsFolder, description.getString("name")));
		for (String command : description.getConfigurationSection("commands").getKeys(false)) {
			server.register(new PluginCommand(command));
		}
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	/** One line of input: op NAME, NAME: what the player types, or else a console command. */
	static void handle(Server server, String line) {
		Matcher player = PLAYER_LINE.matcher(line);
		if (line.startsWith("op ")) {
			server.getPlayer(line.substring(3).trim()).setOp(true);
		} else if (player.matches()) {
			server.getPlayer(player.group(1)).chat(player.group(2));
		} else if (!line.isBlank()) {
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Plugin plugin = start(server, new File("run/plugins"));
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		thread.scheduleAtFixedRate(server.getScheduler()::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String typed = line;
			thread.submit(() -> handle(server, typed)).get();
		}
		thread.submit(() -> {
			server.getScheduler().tick();
			server.getPluginManager().disablePlugin(plugin);
		}).get();
		thread.shutdownNow();
	}
}
