package pl.dorvizo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import pl.dorvizo.komenda.Zaladuj;

/** Enables the plug-in on the stand-in server from plugin.yml, as a server does, with an empty data folder. */
abstract class PluginTest {
	/**
	 * Each test has a fresh folder, so every enable writes the default files anew.
	 */
	@TempDir
	Path plugins;
	Server server;
	Plugin plugin;
	Player admin;
	Player steve;
	final List<String> log = new ArrayList<>();

	@BeforeEach
	void start() throws Exception {
		server = new Server();
		// This gathers what the server logger gets: console answers, broadcasts and commands
		// logged as issued.
		server.getLogger().addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		plugin = Main.start(server, plugins.toFile());
		admin = server.getPlayer("Admin");
		admin.setOp(true);
		steve = server.getPlayer("Steve");
	}

	Path file(String name) {
		return plugins.resolve("DMC-Chat").resolve(name);
	}

	YamlConfiguration yaml(String name) {
		return YamlConfiguration.loadConfiguration(file(name).toFile());
	}

	/** Changes a line of a data file, then has Admin reload the files. */
	void edit(String name, String from, String to) throws IOException {
		String text = Files.readString(file(name));
		Files.writeString(file(name), text.replace(from, to));
		admin.chat("/dchat reload");
	}

	/**
	 * Reads the messages the plug-in loaded, so it works only after the enable.
	 */
	static String wiad(String key) {
		return Zaladuj.getWiad(key);
	}

	/** The player types the line and gets the message of that key last. */
	static void answers(Player player, String line, String key) {
		player.chat(line);
		assertEquals(wiad(key), last(player), line);
	}

	/** Steve types the line and the others see it as expected. */
	void seen(String line, String expected) {
		steve.chat(line);
		assertEquals(expected, last(admin), line);
	}

	/**
	 * Throws when the player has received nothing.
	 */
	static String last(Player player) {
		return player.received.get(player.received.size() - 1);
	}
}
