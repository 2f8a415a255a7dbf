/*
 * Checks that an added auto message is saved in automessages.yml after the two defaults and
 * broadcast in turn, one message every 6000 scheduler ticks from the first tick on. It also checks
 * that removing by index, out-of-range and non-number indexes, and missing arguments get the
 * expected answers.
 */
package pl.dorvizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Auto messages are scheduled once a JVM (AutoWiadomosci.czyDziala), so they have a class and a JVM of their own. */
class AutoMessagesTest extends PluginTest {
	private void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.getScheduler().tick();
		}
	}

	@Test
	void autoMessagesAreKeptAndBroadcastInTurn() {
		// The Java literal holds a backslash and an n, which the file keeps as typed; the
		// broadcast at 28 turns it into a line break and &a into §a.
		answers(admin, "/dchat addautomessage &aHi\\nthere", "command-addautomessage");
		assertEquals("&aHi\\nthere", yaml("automessages.yml").getList("automessages").get(2));
		// The first tick already shows message 0, so after 1 + 5999 ticks Steve still has it, and
		// tick 6001 brings message 1.
		ticks(1);
		assertEquals("§aWelcome! Type §e/help §afor help.", last(steve));
		ticks(5999);
		assertEquals("§aWelcome! Type §e/help §afor help.", last(steve));
		ticks(1);
		assertEquals("§bKeep the chat clean:\n§bno bad words and no advertising.", last(steve));
		ticks(6000);
		assertEquals("§aHi\nthere", last(steve));
		admin.chat("/dchat listautomessages");
		assertEquals("2, §aHi\nthere", last(admin));

		answers(admin, "/dchat removeautomessage 0", "command-removeautomessage");
		assertEquals(2, yaml("automessages.yml").getList("automessages").size());
		// Once index 0 is removed only indexes 0 and 1 remain, so 2 is out of range.
		answers(admin, "/dchat removeautomessage 2", "command-removeautomessage-error");
		answers(admin, "/dchat removeautomessage x", "command-removeautomessage-error");
		answers(admin, "/dchat removeautomessage", "command-removeautomessage-usage");
		answers(admin, "/dchat addautomessage", "command-addautomessage-usage");
		assertTrue(log.contains("[DMC-CHAT] I am starting showing automessages (6000)"));
	}
}
