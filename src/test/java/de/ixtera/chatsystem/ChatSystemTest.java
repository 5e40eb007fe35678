/*
 * Tests the ChatSystem plug-in end to end: each run feeds scripted lines of the form "name: text"
 * to StandInServer.run and captures everything printed into output. Before each test, global mute
 * is switched off and a fresh server folder gets a copy of the sample permissions.yml; some tests
 * write a config.yml before running. seen then splits the capture into the lines one player got,
 * without the name prefix, or the lines the console got. Assertions compare exact message lists, §
 * colour codes included.
 */
package de.ixtera.chatsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.ixtera.chatsystem.commands.GlobalMute_CMD;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.StandInServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// through the stand-in server, with the sample permissions.yml: alice is an admin, bob in the group default
public class ChatSystemTest {

	/**
	 * The expected texts are compared verbatim, so any change to a message or colour code in the
	 * plug-in must be mirrored here.
	 */
	static final String PREFIX = "§8[§bChatSystem§8] ";
	static final String MUTED = PREFIX + "§7Der Chat wurde von §ealice §7stummgeschaltet.";
	static final String UNMUTED = PREFIX + "§7Der Chat wurde von §ealice §7freigegeben.";
	static final String DEACTIVATED = "§cDiese Funktion ist deaktiviert!";

	/**
	 * Each test gets a new server root that is deleted afterwards, so a config.yml saved by one
	 * test never reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	String output;

	@Before
	public void setUp() throws Exception {
		// globalmute is static and outlives both a run call and a test, so a test that ends muted
		// would otherwise silence the next one.
		GlobalMute_CMD.globalmute = false;
		// The server loads permissions from plugins/PermissionsEx/permissions.yml under the root,
		// and a missing file means no permissions, so without this copy alice would have no
		// rights.
		Files.copy(Path.of("stubs/permissions.yml"), folder.newFolder("plugins", "PermissionsEx").toPath().resolve("permissions.yml"));
	}

	/**
	 * Each call builds a fresh server, with commands and players cleared, but keeps the folder, so
	 * files saved by an earlier run stay; output holds only the last run.
	 */
	void run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StandInServer.out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
		StandInServer.run(folder.getRoot(), new BufferedReader(new StringReader(String.join("\n", lines))));
		output = bytes.toString(StandardCharsets.UTF_8);
	}

	// what a player saw, or with null what the console saw
	List<String> seen(String who) {
		// Player lines are printed as "name: message" and console lines bare, so for example "bob:
		// bob§7: hallo" yields "bob§7: hallo" for bob and is left out for the console.
		String head = who == null ? "" : who + ": ";
		return output.lines().filter(l -> who == null ? !l.matches("(alice|bob): .*") : l.startsWith(head))
				.map(l -> l.substring(head.length())).collect(Collectors.toList());
	}

	/**
	 * Creates plugins/ChatSystem under the root; this must happen before run for the plug-in to
	 * read the file on enable.
	 */
	File writeConfig(String yaml) throws Exception {
		File config = new File(folder.newFolder("plugins", "ChatSystem"), "config.yml");
		Files.writeString(config.toPath(), yaml);
		return config;
	}

	@Test
	public void startWritesDefaultsAndKeepsAdminValues() throws Exception {
		// Only Prefix is set: after the run, the saved file must hold every key of the bundled
		// default config and still the admin's own Prefix.
		File config = writeConfig("Prefix: '[Server] '\n");
		run();
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
		assertEquals(YamlConfiguration.loadConfiguration(new File("src/main/resources/config.yml")).getKeys(true), saved.getKeys(true));
		assertEquals("[Server] ", saved.getString("Prefix"));
	}

	@Test
	public void chatClearClearsEveryonesChat() throws Exception {
		// Bob's chat line followed by 202 blank lines, since index 0 of the 203 blanks is
		// replaced, then the notice and one more blank line, 205 lines in all.
		List<String> expected = new ArrayList<>(Collections.nCopies(203, ""));
		expected.set(0, "bob§7: hallo");
		expected.add(PREFIX + "§7Der Chat wurde von §ealice §7geleert.");
		expected.add("");
		// Each label gets its own run, so output is reset between them, and the console sees the
		// same as bob because broadcasts reach it too.
		for(String label : new String[] {"cc", "clearchat", "chatclear"}) {
			run("bob: hallo", "alice: /" + label);
			assertEquals(expected, seen("bob"));
			assertEquals(expected, seen(null));
		}
	}

	@Test
	public void commandsRefuseArgumentsStrangersAndConsole() throws Exception {
		// A false return makes the server add the command's usage, "/cc" by default; the console
		// gets nothing from the plug-in itself, only that usage line.
		run("alice: /cc x", "bob: /cc", "console: /cc", "console: /gmute");
		assertEquals(List.of(PREFIX + "§cBenutze: /cc", "/cc"), seen("alice"));
		assertEquals(List.of(PREFIX + "§cDazu hast du keine Rechte!", "/cc"), seen("bob"));
		assertEquals(List.of("/cc", "/gmute"), seen(null));
	}

	@Test
	public void disabledPartsAnswerDeactivated() throws Exception {
		// With every part off, both commands answer DEACTIVATED and still return false, so their
		// usage follows, and chat falls back to the event's default "<name> text" format.
		writeConfig("ChatClear:\n  Enabled: false\nGlobalMute:\n  Enabled: false\nChatPrefix:\n  Enabled: false\n");
		run("alice: /cc", "alice: /gmute", "alice: hi");
		assertEquals(List.of(DEACTIVATED, "/cc", DEACTIVATED, "/gmute", "<alice> hi"), seen("alice"));
	}

	@Test
	public void globalMuteToggles() throws Exception {
		// /globalmute toggles the same state as /gmute, so the second call unmutes; the usage
		// error for /gmute carries no PREFIX, unlike that for /cc.
		run("bob: hallo", "alice: /gmute", "alice: /globalmute", "alice: /gmute x", "bob: /gmute");
		assertEquals(List.of(MUTED, UNMUTED, "§cBenutze: /gmute", "/gmute"), seen("alice"));
		assertEquals(List.of("bob§7: hallo", MUTED, UNMUTED, "§cDazu hast du keine Rechte!", "/gmute"), seen("bob"));
	}

	@Test
	public void muteSilencesChatButBypass() throws Exception {
		// Bob's line while muted is cancelled and only he gets a notice, alice's line goes
		// through, and assertFalse checks that "psst" was never printed anywhere, not even on the
		// console.
		run("bob: hallo", "alice: /gmute", "bob: psst", "alice: ich darf", "alice: /gmute", "bob: wieder da");
		assertEquals(List.of("bob§7: hallo", MUTED, PREFIX + "§cDer Chat ist stummgeschaltet!",
				"§4[Admin] §6alice§f§7: ich darf", UNMUTED, "bob§7: wieder da"), seen("bob"));
		assertFalse(output.contains("psst"));
	}

	@Test
	public void chatFormatShowsPrefixesAndColoursOnlyWithPermission() throws Exception {
		// The % signs check that a message containing them survives the String.format in the
		// broadcast; only alice's &c turns into §c.
		run("alice: 100% &cwow", "bob: 50% &cwow");
		assertEquals(List.of("§4[Admin] §6alice§f§7: 100% §cwow", "bob§7: 50% &cwow"), seen(null));
	}

}
