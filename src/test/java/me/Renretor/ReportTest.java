/*
 * Runs the plugin end to end through the stub server. Each test starts the plugin in a fresh
 * temporary folder and types join, quit and command lines as players. It then compares the chat
 * lines collected in Bukkit.log and the saved config.yml. Main.reportetPlayers is static, so
 * start() replaces it before each test, while restart() leaves it alone and only reloads the
 * plugin in the same folder. expect() asserts the whole log in order and then clears it, so each
 * later check sees only new lines.
 */
package me.Renretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import me.Renretor.main.Main;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportTest {

	/**
	 * The rendered tail of a clickable staff line about Bob. The stub serializer appends the hover
	 * and click values in braces after the text, so every staff message carrying this component
	 * ends with it.
	 */
	static final String CLICK = " §7KILCKE §7UM §7DEN §7REPORT §7ANZUNEHMEN {hover: §7Zu §cBob §7springen} {click: /spec Bob}";

	/**
	 * A new folder per test, so config.yml is absent at the first start and the plugin has to
	 * write its defaults.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		Main.reportetPlayers = new ArrayList<>();
		restart();
	}

	void restart() throws Exception {
		Bukkit.start(folder.getRoot());
		// Mod gets the three staff permissions, Alice only the report permission and Bob none.
		// Join order matters, because the stub's Bukkit.getPlayer takes the first prefix match.
		type("join Mod report.notify report.reports report.spec", "join Alice report.report", "join Bob");
	}

	void type(String... lines) throws Exception {
		for(String line : lines) {
			Bukkit.type(line);
		}
	}

	String read() throws Exception {
		return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
	}

	Path config() {
		return folder.getRoot().toPath().resolve("Report/config.yml");
	}

	/**
	 * Builds what a player sees for a prefixed message: to("Mod", "x") gives "[Mod] §7[§cReport§7]
	 * x", which is the default prefix after colour translation.
	 */
	String to(String name, String message) {
		return "[" + name + "] §7[§cReport§7] " + message;
	}

	void expect(String... lines) {
		assertEquals(Arrays.asList(lines), Bukkit.log);
		Bukkit.log.clear();
	}

	@Test
	public void startWritesDefaultsAndUsesAnEditedPrefix() throws Exception {
		// Byte-exact text of the defaults saved on first start, so any change to the default
		// values or to the stub's YAML dump breaks this assertion.
		assertEquals("Report:\n  Players: []\nSettings:\n  NoPerm: '&cDazu hast du keine Rechte!'\n  Prefix: '&7[&cReport&7] '\n", read());
		// Only the prefix is edited on disk. After restart() reloads it, Bob's missing permission
		// shows the new prefix with its colour codes translated.
		Files.write(config(), read().replace("&cReport", "&aMeldung").getBytes(StandardCharsets.UTF_8));
		restart();
		type("Bob /reports");
		expect("[Bob] §7[§aMeldung§7] §cDazu hast du keine Rechte!");
	}

	@Test
	public void reportNotifiesStaffAndIsSavedOnce() throws Exception {
		type("Alice /report Bob Hacking", "Alice /report Bob Fly");
		expect(to("Alice", "§eDu hast den Spieler §cBob §emit dem Grund §7Hacking §eReportet!"),
				to("Mod", "§eNeuer Report!"),
				to("Mod", "§eReportet wurde: §cBob §evon §aAlice §emit dem Grund §5Hacking") + CLICK,
				to("Alice", "§eDu hast den Spieler §cBob §emit dem Grund §7Fly §eReportet!"),
				to("Mod", "§eNeuer Report!"),
				to("Mod", "§eDer Spieler §cBob §ewurde §4WIEDERHOLT §ereportet!") + CLICK);
		// The second report of Bob gives staff the repeat line instead of a new report. The file
		// lists Bob once and keeps the first reason and reporter, so Fly never replaces Hacking.
		assertTrue(read().contains("Players:\n  - Bob\n") && read().contains("Bob:\n  Reason: Hacking\n  Reporter: Alice\n"));
	}

	@Test
	public void reportsListsEachReportWithItsReasonWhole() throws Exception {
		// A reason with a quote and a backslash. The listed line passes through the stub
		// serializer's JSON parse, so both characters must survive the JSON the plugin builds and
		// come back whole.
		type("Alice /report Bob a\"b\\c");
		Bukkit.log.clear();
		type("Mod /reports");
		expect(to("Mod", "§8---------------------------"),
				to("Mod", "§eName§7| §cBob §8/ §eGrund §5a\"b\\c §8/") + CLICK,
				to("Mod", "§8---------------------------"));
	}

	@Test
	public void specTakesTheReport() throws Exception {
		type("Alice /report Bob Hacking");
		Bukkit.log.clear();
		// Taking the report teleports Mod and tells the reporter. The following /reports prints
		// nothing, not even the dividers, since the expected log ends with Alice's line.
		type("Mod /spec Bob", "Mod /reports");
		expect(to("Mod", "§eDu hast den Report von §cBob §eangenommen!"),
				"[Mod] {teleport: Bob}",
				to("Alice", "§eDein Report an §cBob §ewird jetzt bearbeitet!"));
		// The taken report is also removed from config.yml.
		assertFalse(read().contains("Bob"));
		// Names resolve by the stub's prefix lookup, so "bob" and "bo" both find Bob, and /spec bo
		// must still take the report stored under Bob.
		type("Alice /report bob Hacking", "Alice /report bo Fly", "Mod /spec bo");
		assertTrue(Bukkit.log.contains(to("Alice", "§eDein Report an §cBob §ewird jetzt bearbeitet!")));
		assertFalse(read().contains("Bob"));
	}

	@Test
	public void joinOfAReportedPlayerNotifiesStaff() throws Exception {
		type("Alice /report Bob Hacking", "quit Bob");
		Bukkit.log.clear();
		// Carl is not reported, so his join gives no line; Bob's rejoin notifies only Mod, the one
		// player holding the notify permission.
		type("join Carl", "join Bob");
		expect(to("Mod", "§eDer Spieler §cBob §ehat §eden §eServer §eBetreten§e und §eist §ereportet!") + CLICK);
	}

	@Test
	public void reportsSurviveARestart() throws Exception {
		type("Alice /report Bob Hacking");
		restart();
		type("Mod /reports");
		// Only the entry line is checked; the dividers printed around it are ignored.
		assertTrue(Bukkit.log.contains(to("Mod", "§eName§7| §cBob §8/ §eGrund §5Hacking §8/") + CLICK));
	}

	@Test
	public void mistakesAreAnswered() throws Exception {
		// One answer per mistake, in order. Bob lacks each permission, /report and /spec with too
		// few words give their usage, Carl is not online, and Alice is online but not reported. A
		// line starting with / runs as the console, which the plugin refuses.
		type("Bob /report Alice x", "Bob /reports", "Bob /spec Alice", "Alice /report Bob", "Mod /spec",
				"Alice /report Carl x", "Mod /spec Carl", "Mod /spec Alice", "/report Bob x");
		String noPerm = to("Bob", "§cDazu hast du keine Rechte!");
		expect(noPerm, noPerm, noPerm,
				to("Alice", "§e/Report §8<§cName§8> §8<§7Grund§8>"),
				to("Mod", "§e/spec §8<§cName§8>"),
				to("Alice", "§eDieser Spieler ist nicht online!"),
				to("Mod", "§cDieser Spieler ist nicht online!"),
				to("Mod", "§cDieser Spieler wurde nicht Reportet oder jemand anderes bearbeitet ihn!"),
				"[Console] Du bist kein Spieler");
	}
}
