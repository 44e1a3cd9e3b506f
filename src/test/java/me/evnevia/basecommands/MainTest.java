/*
 * Each test builds a fresh server over a temporary folder, feeds it script lines, and checks the
 * printed output, where every line a player receives starts with that player's name in brackets
 * and every console line starts with [console]. Standard output is captured before the server is
 * built, so the broadcast from enabling lands in the buffer. That broadcast is saved in enabled
 * before any run call clears the buffer. Four players join first: alice as op, bob with no
 * permissions, sam with staff chat and vanish sight, and ann with admin-only chat.
 */
package me.evnevia.basecommands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// starts the plug-in in the stand-in server, as `mvn exec:java` does, and acts as players would
class MainTest {
	/**
	 * Receives everything the server prints; run empties it first, so each call returns only the
	 * output of its own batch of lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real standard output, which stop puts back so later tests print normally.
	 */
	private final PrintStream stdout = System.out;
	private Path config;
	private String enabled;
	private Server server;

	@BeforeEach
	void start(@TempDir File dir) throws Exception {
		// Must come before the server is built, because enabling the plug-in prints during the
		// constructor; autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new Server(dir);
		config = dir.toPath().resolve("plugins/BasePlugin/config.yml");
		// Saved here because the run call on the next line resets the buffer.
		enabled = out.toString(StandardCharsets.UTF_8);
		run("join alice op", "join bob", "join sam baseplugin.sc baseplugin.vanish.see", "join ann baseplugin.ao");
	}

	@AfterEach
	void stop() {
		System.setOut(stdout);
	}

	/**
	 * Lines run in order; an exception from the server propagates and fails the test.
	 */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Checks only that each part is a substring; the failure message shows the whole output.
	 */
	private static void has(String output, String... parts) {
		for (String part : parts) {
			assertTrue(output.contains(part), () -> part + " not in:\n" + output);
		}
	}

	@Test
	void enableBroadcastsAndWritesTheDefaultConfig() throws Exception {
		has(enabled, "[console] §b§l[BasePlugin] §aThe Main system has been reloaded!");
		has(Files.readString(config), "Format: '{prefix} &7{name}&8: &f{msg}'", "  Admin: '&c[Admin]'", "  Receiver: '&7[{sen} -> me] &f{msg}'");
	}

	@Test
	void heal() {
		String output = run("damage alice 5", "damage bob 5", "alice /heal", "alice /heal bob", "info alice", "info bob");
		has(output, "[alice] §b§l[BasePlugin] §aHealed Succesfully!", "You have been healed by alice", "alice: health 20.0", "bob: health 20.0");
		// The server echoes "/heal" back to the player when onCommand returns false, so its
		// absence shows the command was handled.
		assertFalse(output.contains("[alice] /heal"), output);
	}

	@Test
	void feed() {
		has(run("alice /feed", "alice /feed bob", "info alice", "info bob"),
				"Your hunger has been set to full by alice", "alice: health 20.0, food 40", "bob: health 20.0, food 40");
	}

	@Test
	void hunger() {
		has(run("alice /hunger", "alice /hunger bob", "info alice", "info bob"),
				"Your hunger has been emptied by alice", "alice: health 20.0, food 0", "bob: health 20.0, food 0");
	}

	@Test
	void milkClearsEveryEffect() {
		has(run("effect alice speed", "effect alice poison", "alice /milk", "info alice"), "Effects cleared!", "effects []");
	}

	@Test
	void godCancelsDamageUntilTurnedOff() {
		has(run("alice /god", "damage alice 5", "info alice"), "You are now in God mode!", "health 20.0");
		// The second /god turns the mode off, so 5 damage from 20.0 leaves 15.0.
		has(run("alice /god", "damage alice 5", "info alice"), "You are no longer in God mode!", "health 15.0");
		// gus is not op, so this shows the baseplugin.god permission alone is enough.
		has(run("join gus baseplugin.god", "gus /god"), "[gus] §b§l[BasePlugin] §aYou are now in God mode!");
	}

	@Test
	void gameModes() {
		has(run("alice /gmc", "alice /gma bob", "info alice", "info bob"), "alice: health 20.0, food 20, CREATIVE", "bob: health 20.0, food 20, ADVENTURE",
				"Your game mode has been set to Adventure by alice");
		has(run("alice /gmsp", "alice /gm1 bob", "info alice", "info bob"), "alice: health 20.0, food 20, SPECTATOR", "bob: health 20.0, food 20, CREATIVE");
		has(run("alice /gms", "info alice"), "Your game mode has been set to Survival!", "SURVIVAL");
	}

	@Test
	void staffChatReachesStaffOnly() {
		for (String label : new String[] {"sc", "staffchat"}) {
			String output = run("alice /" + label + " hi all");
			has(output, "[sam] §b[Staff] §3alice§8: §rhi all ", "[alice] §b[Staff]");
			// bob and ann have neither op nor the staff chat permission.
			assertFalse(output.contains("[bob]") || output.contains("[ann]"), output);
		}
	}

	@Test
	void adminOnlyReachesAdminsOnly() {
		for (String label : new String[] {"ao", "adminonly"}) {
			String output = run("alice /" + label + " hi all");
			has(output, "[ann] §c[AdminOnly] §4alice§8: §rhi all ", "[alice] §c[AdminOnly]");
			assertFalse(output.contains("[bob]") || output.contains("[sam]"), output);
		}
	}

	@Test
	void chatShortcutsGoToTheirChatOnly() {
		String output = run("sam *secret");
		// Exact match: only alice (op) and sam get the line, in join order, the leading * is
		// dropped, and no ordinary chat line goes to anyone.
		assertTrue(output.equals("[alice] §b[Staff] §3sam§8: §rsecret\n[sam] §b[Staff] §3sam§8: §rsecret\n"), output);
		output = run("ann ^secret");
		assertTrue(output.equals("[alice] §c[AdminOnly] §4ann§8: §rsecret\n[ann] §c[AdminOnly] §4ann§8: §rsecret\n"), output);
	}

	@Test
	void chatLineTakesTheRankPrefix() {
		// carl has no chatcolors permission, so the & codes in the format stay as typed; bob has
		// no prefix and keeps the default "<name> message" format.
		has(run("join carl baseplugin.prefix.admin", "carl hello", "bob hi"), "[bob] §c[Admin] &7carl&8: &fhello", "[carl] <bob> hi");
	}

	@Test
	void flyToggles() {
		has(run("bob /fly", "info bob"), "§eFly toggled!", "flight true");
		has(run("bob /fly", "info bob"), "flight false");
	}

	@Test
	void dayAndNightSetTheTime() {
		has(run("alice /day"), "[console] Set the time to 1000", "Time set to Day!");
		has(run("alice /night"), "[console] Set the time to 13000", "Time set to Night!");
	}

	@Test
	void reloadPutsAnEditedConfigInForce() throws Exception {
		// The new format has no {prefix}, so after /bpr carl's line is "carl says hi" with no rank
		// tag.
		Files.writeString(config, "Format: '{name} says {msg}'\nPrefix:\n  Admin: A\n");
		has(run("alice /bpr", "join carl baseplugin.prefix.admin", "carl hi"), "Config Reloaded!", "[bob] carl says hi");
	}

	@Test
	void helpopReachesStaffAndTheSender() {
		String output = run("join hal baseplugin.helpop", "hal /helpop need help");
		has(output, "[hal] §c§l[HelpOP]§d hal: §rneed help ", "[sam] §c§l[HelpOP]", "[alice] §c§l[HelpOP]");
		assertFalse(output.contains("[bob] §c§l[HelpOP]"), output);
	}

	@Test
	void msgSendsBothTellFormats() {
		for (String label : new String[] {"msg", "w", "tell"}) {
			// The receiver sees the sender's name and the sender sees the receiver's, each with a
			// trailing space.
			has(run("alice /" + label + " bob hi there"), "[bob] §7[alice -> me] §fhi there ", "[alice] §7[me -> bob] §fhi there ");
		}
	}

	@Test
	void vanishHidesFromThoseWhoCannotSee() {
		// bob cannot see alice while she is vanished; sam's hidden set stays empty because he
		// holds vanish sight.
		has(run("alice /vanish", "info bob", "info sam"), "You are now vanished!", "does not see [alice]", "does not see []");
		has(run("alice /vanish", "info bob"), "You are no longer vanished!", "does not see []");
	}

	@Test
	void nickSetsAndResetsTheNames() {
		has(run("alice /nick Al", "info alice"), "You are now nicked!", "display Al, list Al, custom Al");
		has(run("alice /nick", "info alice"), "You are no longer nicked!", "display alice, list alice, custom alice");
	}

	@Test
	void joinAndQuitMessages() {
		// carl gets his own join message because he is added to the player map before the
		// broadcast.
		has(run("join carl"), "[alice] §a(+)§7 carl", "[carl] §a(+)§7 carl");
		String output = run("quit carl");
		has(output, "[alice] §c(-)§7 carl");
		// carl is removed from the map before the quit message is broadcast, so he receives
		// nothing.
		assertFalse(output.contains("[carl]"), output);
	}

	@Test
	void errorPaths() {
		for (String label : new String[] {"heal", "feed", "hunger", "milk", "god", "gmc", "gms", "gma", "gmsp", "bpr", "helpop", "msg", "nick"}) {
			has(run("bob /" + label), "[bob] §cYou don't have permissions to use ");
		}
		// For /sc, bob gets the unknown-command reply instead of the permission message.
		has(run("bob /sc hi"), "[bob] Unknown command. Type \"/help\" for help.");
		// zed never joined, so every target lookup fails.
		for (String line : new String[] {"heal zed", "feed zed", "hunger zed", "gmc zed", "gms zed", "gma zed", "gmsp zed", "msg zed hi"}) {
			has(run("alice /" + line), "[alice] §b§l[BasePlugin] §cPlayer is not online!");
		}
		has(run("alice /msg bob"), "[alice] §b§l[BasePlugin] §cYou have to enter a name here!");
	}

	@Test
	void chatColorsOnlyWithPermissionAndPercentKept() {
		// The percent signs in the name and the message must come out literally after the chat
		// format is applied, and the chatcolors permission turns the & codes into § codes.
		has(run("join 5%x baseplugin.prefix.admin baseplugin.chatcolors", "5%x 100% %s sure"), "[bob] §c[Admin] §75%x§8: §f100% %s sure");
	}
}
