package main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import server.Console;

public class SimpleMOTDTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// What was printed, section signs as # so that an untranslated & code shows.
	String run(InputStream in) throws Exception {
		var out = new ByteArrayOutputStream();
		System.setIn(in);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The temporary folder acts as the server root, and config() assumes plugin.yml names the
		// plug-in SimpleMOTD.
		Console.main(new String[] {"target/classes", dir.getRoot().getPath()});
		return out.toString("UTF-8").replace('\u00a7', '#');
	}
	String run(String... lines) throws Exception {
		// Input can end without a newline or stop, because the reader then returns null and that
		// ends the command loop.
		return run(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
	}
	Path config() {
		return dir.getRoot().toPath().resolve("plugins/SimpleMOTD/config.yml");
	}
	@Test
	public void startWritesTheDefaultConfigAndKeepsAnEditedOne() throws Exception {
		assertTrue(run().startsWith("[SimpleMOTD] Enabled.\n"));
		assertEquals(Files.readString(Paths.get("src/main/resources/config.yml")), Files.readString(config()));
		Files.writeString(config(), "motd: Edited\n");
		// A second start must keep the edited file rather than copy the default over it.
		run();
		assertEquals("motd: Edited\n", Files.readString(config()));
	}
	@Test
	public void motdShowsTheCurrentMotd() throws Exception {
		assertTrue(run("motd").contains("is: \n#r#3Welcome to %servername%, #b%player%#3!\n#7"));
	}
	@Test
	public void helpShowsTheMenu() throws Exception {
		assertTrue(run("motd help").contains("#3SimpleMOTD Help Menu:"));
	}
	@Test
	public void setStoresAndEchoesTheMotdWithNoUsageAfter() throws Exception {
		// endsWith proves that nothing, such as a usage line, is printed after the echo, and that
		// the two spaces come back as one.
		assertTrue(run("motd set &aHi  there").endsWith("set to: \n#r#aHi there\n"));
		assertTrue(run("motd").endsWith("is: \n#r#aHi there\n"));
	}
	@Test
	public void serverSetStoresTheNameAndCheckShowsIt() throws Exception {
		assertTrue(run("motd server set My $1", "motd server check", "join Al").matches("(?s).*to: \n#rMy \\$1\n.*is set to #rMy \\$1\n.*to My \\$1,.*"));
		assertTrue(Files.readString(config()).contains("servername: My $1"));
	}
	@Test
	public void reloadReadsAnEditMadeWhileRunning() throws Exception {
		// The inner stream writes the edit on its first read, which comes after the first motd
		// line. So that command shows the default, and the one after reload shows Edited.
		String out = run(new SequenceInputStream(new ByteArrayInputStream("motd\n".getBytes()), new InputStream() {
			InputStream rest;
			public int read() throws IOException {
				if(rest == null) {
					Files.writeString(config(), "motd: Edited\n");
					rest = new ByteArrayInputStream("motd reload\nmotd".getBytes());
				}
				return rest.read();
			}
		}));
		assertTrue(out.matches("(?s).*#3Welcome.*reloaded\n.*is: \n#rEdited\n"));
	}
	@Test
	public void titleToggleSendsTheMotdAsSubtitle() throws Exception {
		assertTrue(run("motd title", "join Al").contains("true\n[Al] title ' ' subtitle '#3Welcome to Server, #bAl#3!"));
		assertTrue(Files.readString(config()).contains("title: true"));
	}
	@Test
	public void joinFillsInThePlaceholders() throws Exception {
		// Bo joins second, so two of the default 20 slots are in use.
		assertTrue(run("join Al", "join Bo").endsWith("[Bo] #3Welcome to Server, #bBo#3!\n#7Online: 2/20\n"));
	}
	@Test
	public void opsAndBypassHoldersAreSkippedWhenOpsBypass() throws Exception {
		run();
		Files.writeString(config(), "motd: Hi\nopsbypassmotd: true\n");
		// Words after a joined name are that player's permissions, and op holds all of them.
		assertTrue(run("join Op op", "join Vip simplemotd.bypass", "join Bo").endsWith("Op has bypass perms, ignoring.\n[SimpleMOTD] Player Vip has bypass perms, ignoring.\n[Bo] Hi\n"));
	}
	@Test
	public void playerWithoutAdminGetsOnlyTheUsage() throws Exception {
		// Bo has no permissions, so set is refused with the plugin.yml usage and the file keeps
		// the default.
		assertTrue(run("join Bo", "as Bo motd set x").endsWith("1/20\n[Bo] Usage: /motd help\n"));
		assertTrue(Files.readString(config()).startsWith("motd: '&3Welcome"));
	}
}
