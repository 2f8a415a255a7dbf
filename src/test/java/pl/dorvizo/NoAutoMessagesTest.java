package pl.dorvizo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A start with no auto messages, in a JVM of its own: the first one added is broadcast all the same. */
class NoAutoMessagesTest extends PluginTest {
	@BeforeEach
	@Override
	void start() throws Exception {
		// Written before the enable, so the default file and its messages are not copied in.
		Files.createDirectories(file("automessages.yml").getParent());
		Files.writeString(file("automessages.yml"), "automessages: []\n");
		super.start();
	}

	@Test
	void firstAddedAutoMessageIsBroadcast() {
		answers(admin, "/dchat addautomessage Hi", "command-addautomessage");
		// The message goes out on the very next tick.
		server.getScheduler().tick();
		assertEquals("Hi", last(steve));
	}
}
