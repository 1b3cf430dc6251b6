/*
 * Tests the report plug-in end to end. Each test feeds script lines to Server.run, which enables
 * the plug-in, plays the joins and commands, and then disables it. The test then checks the
 * captured output and the YAML files saved in plugins/Report. Because run swaps the global
 * standard streams and all tests share those files, the tests cannot run concurrently.
 */
package de.alrevan.reporter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the plug-in through the stand-in server, in surefire's working folder target/server.
class MainTest
{
	/**
	 * This is the default prefix plus the usage text, with & turned into §.
	 */
	static final String USAGE = "§4[Report] §2§c/report <player> <reason>";

	@BeforeEach
	void clear()
	{
		// Deleting a missing file just returns false, so a fresh folder needs no setup.
		for (String name : new String[] {"messages.yml", "players.yml", "reports.yml"})
			new File("plugins/Report", name).delete();
	}

	// What is sent to players, the console and standard error.
	static String run(String lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out, stderr = System.err;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Stack traces, such as those loadConfiguration prints for unreadable files, land in the
		// same buffer, so whole-output comparisons fail on them.
		System.setErr(System.out);
		try
		{
			Server.run(new StringReader(lines));
		}
		finally
		{
			// These are restored in finally so a failing run leaves the runner's streams intact.
			System.setOut(stdout);
			System.setErr(stderr);
		}
		return out.toString("UTF-8");
	}

	static FileConfiguration file(String name)
	{
		// This reads from disk on each call, so it sees what the plug-in saved on disable.
		return YamlConfiguration.loadConfiguration(new File("plugins/Report", name));
	}

	@Test
	void enableWritesDefaultsOnceAndUsesTheFile() throws Exception
	{
		run("");
		assertEquals("&4[Report] &2", file("messages.yml").getString("Report.prefix"));
		assertEquals("&c/report <player> <reason>", file("messages.yml").getString("Report.UsageMessage"));
		Path messages = Path.of("plugins/Report/messages.yml");
		String edited = "Report:\n  prefix: '&9[R] '\n  message: '&aThanks, %player%'\n";
		Files.writeString(messages, edited);
		// The & codes become § and %player% becomes the reported name, Carl.
		assertEquals("[Bob] §9[R] §aThanks, Carl\n", run("join Bob\nBob report Carl x"));
		// Here the plug-in must not write its defaults back into the edited file.
		assertEquals(edited, Files.readString(messages));
	}

	@Test
	void joinRecordsThePlayerAndNotifiesHolders() throws Exception
	{
		String out = run("join Alice report.notify\njoin Bob\nBob report Carl x\njoin Carl");
		// Only Alice holds report.notify, so Carl's join with one report on file notifies her
		// alone.
		assertEquals("[Alice] §4[Report] §2The player §6Carl §2was reported §61 §2times\n",
				out.substring(out.indexOf("[Alice]")));
		for (String name : new String[] {"ExamplePlayer", "Alice", "Bob", "Carl"})
			assertTrue(file("players.yml").contains(name + ".Data"), name);
	}

	@Test
	void playerReportCountsUp() throws Exception
	{
		// The lower-case carl still counts toward the online Carl, which gives three reports.
		String out = run("join Bob\nBob report Carl cheating\nBob report Carl spam\njoin Carl\nBob report carl afk");
		assertEquals("[Bob] §4[Report] §2You have sucessfully reported Carl!\n".repeat(3), out);
		FileConfiguration reports = file("reports.yml");
		assertEquals(3, reports.getInt("Carl.Anzahl"));
		// Reports are numbered from 1, so entry 2 holds the second reason.
		assertEquals("spam", reports.getString("Carl.Report.2.Grund"));
		// The time and date depend on the clock, so only their shape is checked.
		assertTrue(reports.getString("Carl.Report.2.Zeit").matches("\\d\\d?:\\d\\d?:\\d\\d?"));
		assertTrue(reports.getString("Carl.Report.2.Datum").matches("\\d\\d?\\.\\d\\d?\\.\\d{4}"));
	}

	@Test
	void playerWithWrongWordCountGetsUsage() throws Exception
	{
		// One or three arguments both give usage, and nothing is saved.
		assertEquals(("[Bob] " + USAGE + "\n").repeat(2), run("join Bob\nBob report Carl\nBob report Carl a b"));
		assertFalse(new File("plugins/Report/reports.yml").exists());
	}

	@Test
	void consoleReportGoesToExamplePlayer() throws Exception
	{
		String out = run("console report Dave griefing\nconsole report Erin spam");
		// The console gets the success line and then the refusal, yet each report is still filed.
		assertEquals("[console] §4[Report] §2You have sucessfully reported Dave!\nJust players can do this!\n"
				+ "[console] §4[Report] §2You have sucessfully reported Erin!\nJust players can do this!\n", out);
		// Console reports are counted under ExamplePlayer, not the named player.
		assertEquals(2, file("reports.yml").getInt("ExamplePlayer.Anzahl"));
		assertEquals("spam", file("reports.yml").getString("ExamplePlayer.Report.2.Grund"));
	}

	@Test
	void consoleWithWrongWordCountGetsUsage() throws Exception
	{
		assertEquals("[console] " + USAGE + "\nJust players can do this!\n", run("console report Dave"));
		assertFalse(new File("plugins/Report/reports.yml").exists());
	}
}
