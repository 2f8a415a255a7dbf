/*
 * Runs each job of the plug-in end to end on the stub server. A typed line goes through
 * Player.chat, the plug-in's listeners and its dchat executor, and each test asserts the last
 * message a player got, the data files in the temporary folder, or the server log. Admin is an
 * operator, while Steve holds only the permissions a test adds, so Steve is refused every dchat
 * subcommand. Changes to config.yml go through edit, which rewrites the file and has Admin reload
 * it.
 */
package pl.dorvizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;

import pl.dorvizo.komenda.Emotki;

/** The jobs of DMC-Chat, each through players' chat and commands on the stand-in server. */
class ChatTest extends PluginTest {
	@Test
	void startWritesTheDefaultFilesOnceAndStops() throws Exception {
		for (String name : List.of("config.yml", "messages.yml", "emoji.yml", "automessages.yml", "badwords.yml")) {
			assertTrue(Files.exists(file(name)), name);
		}
		assertTrue(log.contains("[DMC-CHAT] The plugin has been successfully turned on"));
		// Main.start enables a plug-in named PlaceholderAPI before DMC-Chat, so the plug-in is
		// expected to find it.
		assertTrue(Chat.pAPI);
		// The file is overwritten while the plug-in runs, so the restart at 71 shows that defaults
		// are written only when a file is missing: the text stays and only the key x is read.
		Files.writeString(file("emoji.yml"), "emojis:\n  x: y\n");
		server.getPluginManager().disablePlugin(plugin);
		assertTrue(log.contains("[DMC-CHAT] The plugin has been successfully turned off"));

		// A fresh Server on the same plugins folder acts as a server restart.
		Main.start(new Server(), plugins.toFile());
		assertEquals("emojis:\n  x: y\n", Files.readString(file("emoji.yml")));
		assertEquals(List.of("x"), Emotki.emotkiTekst);
	}

	@Test
	void helpAndRefusals() {
		answers(admin, "/dchat", "command-help");
		// An unknown subcommand also answers with the help.
		answers(admin, "/dchat nonsense", "command-help");
		answers(steve, "/dchat", "command-no-perm");
		for (String command : List.of("on", "off", "clear", "reload", "addemoji a b", "listemojis", "addautomessage a",
				"removeautomessage 0", "addbadword a", "listbadwords", "addexception a", "listexceptions")) {
			answers(steve, "/dchat " + command, "command-no-perm");
		}
		// The console is not a Player, so it is refused, and its reply reaches the log through the
		// console sender.
		server.dispatchCommand(server.getConsoleSender(), "dchat on");
		assertTrue(log.contains("[DMC-CHAT] You must be a player to do this."));
	}

	@Test
	void chatOffMutesPlayersWithoutTheBypass() {
		answers(admin, "/dchat off", "command-chat-off");
		answers(admin, "/dchat off", "command-chat-off-error");
		// The line is cancelled, so Admin's last message is still the error from 92 and nothing
		// was broadcast.
		answers(steve, "hello", "chat-off-player-notify");
		assertEquals(wiad("command-chat-off-error"), last(admin));
		// The bypass lets Steve chat while the chat is still off.
		steve.permissions.add("dchat.bypass.toggle");
		seen("hello", "§7Steve §8> §fhello");

		answers(admin, "/dchat on", "command-chat-on");
		answers(admin, "/dchat on", "command-chat-on-error");
	}

	@Test
	void clearSendsHundredBlankLinesThenTheNotice() {
		admin.chat("/dchat clear");
		// 100 lines of one space plus the notice make 101, so Steve must have received nothing
		// before the clear.
		assertEquals(101, steve.received.size());
		assertTrue(steve.received.subList(0, 100).stream().allMatch(" "::equals));
		assertEquals(wiad("command-chat-clear").replace("{player}", "Admin"), last(steve));
		// With -s the silent notice is sent, which carries no {player}.
		admin.chat("/dchat clear -s");
		assertEquals(wiad("command-chat-clear-silent"), last(steve));
	}

	@Test
	void reloadReadsAChangedConfig() throws Exception {
		edit("config.yml", "'&7{display} &8> &f{message}'", "'{player} says {message}'");
		assertEquals(wiad("command-reload"), last(admin));
		// The swapped format line now shapes chat: {player} becomes Steve.
		seen("hi", "Steve says hi");
	}

	@Test
	void emojisAreAddedListedUsedAndRemoved() {
		// Everything after the code is the replacement, so "X Y" keeps its space.
		answers(admin, "/dchat addemoji :) X Y", "command-addemoji");
		assertEquals("X Y", yaml("emoji.yml").getString("emojis.:)"));
		// Without dchat.emoji the code is left as typed.
		seen("hi :)", "§7Steve §8> §fhi :)");
		steve.permissions.add("dchat.emoji");
		seen("hi :)", "§7Steve §8> §fhi X Y");
		admin.chat("/dchat listemojis");
		assertEquals(" :) -> X Y", last(admin));
		answers(admin, "/dchat removeemoji :)", "command-removeemoji");
		assertEquals(null, yaml("emoji.yml").get("emojis.:)"));
	}

	@Test
	void emojiErrors() {
		answers(admin, "/dchat addemoji <3 x", "command-addemoji-error");
		answers(admin, "/dchat addemoji x", "command-addemoji-usage");
		answers(admin, "/dchat removeemoji nope", "command-removeemoji-error");
		answers(admin, "/dchat removeemoji", "command-removeemoji-usage");
	}

	@Test
	void badWordIsCaughtReportedAndPunished() {
		// Without -AROFF the word becomes a case-insensitive pattern that allows repeated letters
		// and non-word characters after each letter, so "a s s" matches at 144.
		answers(admin, "/dchat addbadword ass", "command-addbadword-withregex");
		assertTrue(yaml("badwords.yml").getList("badwords").contains("(?i)a+\\W*s+\\W*s+\\W*"));
		answers(steve, "you a s s", "badword-detection-player");
		// The alert shows the matched part in yellow, then goes back to white.
		String alert = wiad("badword-detection-alert").replace("{player}", "Steve")
				.replace("{message}", "you " + ChatColor.YELLOW + "a s s" + ChatColor.WHITE);
		assertEquals(alert, last(admin));
		assertTrue(log.contains(alert));
		// The punishment runs one tick later as a console command; /say is not the plug-in's, so
		// the stub only logs it.
		server.getScheduler().tick();
		assertTrue(log.contains("CONSOLE issued server command: /say Steve, mind your language!"));

		admin.chat("/dchat listbadwords");
		// The added pattern is listed at index 2, after the two defaults.
		assertEquals("2, (?i)a+\\W*s+\\W*s+\\W*", last(admin));
		answers(admin, "/dchat removebadword 2", "command-removebadword");
		seen("you ass", "§7Steve §8> §fyou ass");
	}

	@Test
	void badWordRulesAndErrors() throws Exception {
		// A word holding a space is refused.
		answers(admin, "/dchat addbadword I DIOT", "command-addbadword-error");
		answers(admin, "/dchat addbadword", "command-addbadword-usage");
		answers(admin, "/dchat removebadword 9", "command-removebadword-error");
		answers(admin, "/dchat removebadword x", "command-removebadword-error");
		answers(admin, "/dchat removebadword", "command-removebadword-usage");

		// With -AROFF the text is stored unchanged as a regex, with no (?i), so "DOG" passes while
		// "d0g" is caught.
		answers(admin, "/dchat addbadword d[o0]g -AROFF", "command-addbadword-withoutregex");
		assertEquals("d[o0]g", yaml("badwords.yml").getList("badwords").get(2));
		seen("DOG", "§7Steve §8> §fDOG");
		answers(steve, "d0g", "badword-detection-player");
		// The flag is accepted in lower case too.
		answers(admin, "/dchat addbadword c[a4]t -aroff", "command-addbadword-withoutregex");
		answers(steve, "c4t", "badword-detection-player");
		answers(admin, "/dchat addbadword f*ck", "command-addbadword-withregex");
		answers(steve, "f*ck", "badword-detection-player");

		steve.permissions.add("dchat.bypass.badwords");
		seen("d0g", "§7Steve §8> §fd0g");
		steve.permissions.clear();
		// With BadWordCanceled false the line is shown, with the match replaced by the configured
		// mask and an alert still logged; "idiot" is caught by the default list.
		edit("config.yml", "BadWordCanceled: true", "BadWordCanceled: false");
		seen("you idiot now", "§7Steve §8> §fyou *** now");
		assertTrue(log.contains(wiad("badword-detection-alert").replace("{player}", "Steve").replace("{message}", "you *** now")));
		// The quoted mask in config.yml is swapped for another.
		edit("config.yml", "'***'", "'$#@!'");
		seen("you idiot now", "§7Steve §8> §fyou $#@! now");
	}

	@Test
	void exceptionLetsTheWordThatHoldsItThrough() {
		admin.chat("/dchat addbadword ass");
		// "class" holds the bad word "ass", so the exception lets lines containing it through,
		// mid-line or at the end.
		answers(admin, "/dchat addexception class", "command-addexception");
		assertTrue(yaml("badwords.yml").getList("exceptions").contains("class"));
		seen("we are in my class now", "§7Steve §8> §fwe are in my class now");
		seen("we are in my class", "§7Steve §8> §fwe are in my class");
		// The bad word on its own is still caught.
		answers(steve, "you ass", "badword-detection-player");
		admin.chat("/dchat listexceptions");
		assertEquals(" class", last(admin));

		// Adding an existing exception again fails.
		answers(admin, "/dchat addexception class", "command-addexception-error");
		answers(admin, "/dchat removeexception class", "command-removeexception");
		// After removal the same line is caught again.
		answers(steve, "we are in my class", "badword-detection-player");
		answers(admin, "/dchat removeexception class", "command-removeexception-error");
		answers(admin, "/dchat addexception", "command-addexception-usage");
		answers(admin, "/dchat removeexception", "command-removeexception-usage");
	}

	@Test
	void advertisingIsCancelledUnlessExcepted() {
		// A domain-like token cancels the line, and the alert shows it in yellow.
		answers(steve, "join play.example.net now", "advertisement-detection-player");
		String alert = wiad("advertisement-detection-alert").replace("{player}", "Steve")
				.replace("{message}", "join " + ChatColor.YELLOW + "play.example.net" + ChatColor.WHITE + " now");
		assertEquals(alert, last(admin));
		assertTrue(log.contains(alert));
		server.getScheduler().tick();
		// The kick runs one tick later as a console command.
		assertTrue(log.contains("CONSOLE issued server command: /kick Steve Advertising is not allowed"));
		// This address is let through as an excepted one.
		seen("see www.youtube.com/watch", "§7Steve §8> §fsee www.youtube.com/watch");
	}

	@Test
	void listedCommandsAreCensored() throws Exception {
		// /msg is listed in config.yml, so its text is checked like chat and the command never
		// runs, as 222 shows.
		answers(steve, "/msg Admin you idiot", "badword-detection-player");
		answers(steve, "/tell Admin see play.example.net", "advertisement-detection-player");
		// /spawn is not listed, so it runs and is logged despite the bad word.
		steve.chat("/spawn idiot");
		assertTrue(log.contains("Steve issued server command: /spawn idiot"));
		assertFalse(log.contains("Steve issued server command: /msg Admin you idiot"));

		// Replacing the '/msg' entry with 'ALL' makes every command checked.
		edit("config.yml", "- '/msg'", "- 'ALL'");
		answers(steve, "/spawn idiot now", "badword-detection-player");
		assertFalse(log.contains("Steve issued server command: /spawn idiot now"));
	}

	@Test
	void colorsAndFormatWithPlaceholders() throws Exception {
		// Without dchat.colors the player's & codes stay as typed, while the format's own codes
		// are translated.
		seen("&ahi", "§7Steve §8> §f&ahi");
		steve.permissions.add("dchat.colors");
		seen("&ahi", "§7Steve §8> §f§ahi");
		// %player_name% is filled in by the PlaceholderAPI stub, and &r becomes §r.
		edit("config.yml", "'&7{display} &8> &f{message}'", "'&c[%player_name%]&r {message}'");
		seen("hi", "§c[Steve]§r hi");
	}
}
