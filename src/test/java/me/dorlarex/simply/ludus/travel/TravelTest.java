/*
 * Runs the plugin end to end on the org.bukkit Server from the test classpath. Each test scripts
 * player lines such as op, perm, hold, at, /commands, sign, right and left, then checks the
 * captured output and the config.yml left behind. Each run call starts a fresh server and disables
 * the plugin at the end, so warps carry from one run to the next only through config.yml.
 */
package me.dorlarex.simply.ludus.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TravelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A fresh server means Steve starts without op or permissions at world 0 64 0, with no signs
	 * placed; reading and writing as UTF-8 keeps the § colour codes intact for comparison.
	 */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(this.folder.getRoot(), new PrintStream(out, true, "UTF-8")).run(new Scanner(String.join("\n", lines)));
		return out.toString("UTF-8");
	}

	Path config() {
		return this.folder.getRoot().toPath().resolve("plugins/LudusTravel/config.yml");
	}

	String read() throws Exception {
		return new String(Files.readAllBytes(config()), "UTF-8");
	}

	void write(String text) throws Exception {
		// The plugin folder is absent before the first run, and the given text replaces the whole
		// file, so a test seeds only the keys it names.
		Files.createDirectories(config().getParent());
		Files.write(config(), text.getBytes("UTF-8"));
	}

	@Test
	public void startWritesDefaultsAndKeepsWarps() throws Exception {
		// An empty script only enables and disables the plugin, which is enough to save the
		// default settings.
		run();
		assertTrue(read().contains("SignText: Warp\nPerWarpPermissions: false"));
		run("op", "/set-warp home", "/set-warp shop");
		assertTrue(run("op", "sign 0 64 0 [Warp]", "right 0 64 0").endsWith("| > home < | shop | \n"));
	}

	@Test
	public void setWarpSavesWhereThePlayerStands() throws Exception {
		// Trace: before op the first /set-warp prints nothing, then home is saved at 10 70 -5. An
		// empty name gets the usage line, abcdefghijk's eleven letters exceed the 10-character
		// limit, HOME clashes with home regardless of case, and the console is refused.
		String out = run("/set-warp nobody", "op", "at world 10 70 -5", "/set-warp home", "/set-warp", "/set-warp abcdefghijk", "/set-warp HOME", "console /set-warp x");
		// Names that look like config keys, 1 and home.x, must leave warp index 1 and home's
		// stored fields intact.
		run("op", "/set-warp 1", "/set-warp home.x");
		assertTrue(read().contains("'1': home\nhome.world: world\nhome.x: 10\nhome.y: 70\nhome.z: -5\nhome.key: 1"));
		assertEquals("[Steve] §6You created §chome§6 warp\n[Steve] Type /set-warp [name].\n"
			+ "[Steve] The name of a warp can only be 10 characters long\n[Steve] That warp already exists!\n"
			+ "[console] Only a Player Can Do That Command\n", out);
	}

	@Test
	public void delWarpMovesLaterWarpsDown() throws Exception {
		// With a and b deleted, c moves down to index 1, so the sign shows it first with two empty
		// lines after it.
		String out = run("op", "/set-warp a", "/set-warp b", "/set-warp c", "/del-warp a", "/del-warp b", "/del-warp zzz", "sign 0 64 0 [Warp]", "right 0 64 0");
		assertTrue(out.contains("[Steve] That warp does not exist\n"));
		assertTrue(out.endsWith("| > c < |  | \n"));
		assertTrue(read().matches("(?s).*'1': c\n.*c.key: 1\nnumberofwarps: 1\n"));
	}

	@Test
	public void signNeedsHeaderAndPermission() throws Exception {
		String out = run("perm lwarps.createsign", "sign 0 64 0 [wARp]", "sign 1 64 0 Warp");
		assertTrue(out.contains("[Steve] You have created a warp sign\nsign 0 64 0: §a[Warp] |  |  | \nsign 1 64 0: Warp |"));
		assertEquals("[Steve] §cYou dont have permission to create warp signs.\nSteve got SIGN\nno sign at 0 64 0\n", run("sign 0 64 0 [Warp]"));
		// With SignText changed, [Warp] stays plain text and only [Travel] makes a warp sign.
		write("SignText: Travel\n");
		out = run("op", "sign 0 64 0 [Warp]", "sign 1 64 0 [Travel]");
		assertTrue(out.contains("sign 0 64 0: [Warp] |  |  | \n[Steve] You have created a warp sign\nsign 1 64 0: §a[Travel] |"));
	}

	@Test
	public void rightClickScrollsAndStartsOver() throws Exception {
		String out = run("op", "/set-warp a", "/set-warp b", "/set-warp c", "/set-warp d", "sign 0 64 0 [Warp]",
			"right 0 64 0", "right 0 64 0", "right 0 64 0", "right 0 64 0", "right 0 64 0");
		assertTrue(out.endsWith("| > a < | b | c\nsign 0 64 0: §a[Warp] | > b < | c | d\nsign 0 64 0: §a[Warp] | > c < | d | \n"
			+ "sign 0 64 0: §a[Warp] | > d < |  | \nsign 0 64 0: §a[Warp] | > a < | b | c\n"));
	}

	@Test
	public void leftClickWarpsToTheHighlightedWarp() throws Exception {
		write("PerWarpPermissions: true\n");
		// With PerWarpPermissions on, warping to Home also needs lwarps.warp plus the lower-cased
		// name, here lwarps.warphome.
		String out = run("perm lwarps.setwarp", "perm lwarps.createsign", "at world 10 70 -5", "/set-warp Home", "sign 0 64 0 [Warp]", "right 0 64 0",
			"left 0 64 0", "perm lwarps.warphome", "left 0 64 0", "/del-warp Home", "left 0 64 0");
		assertTrue(out.contains("[Steve] §cYou do not have permission to warp to:Home\n"));
		assertTrue(out.contains("[Steve] §6Welcome to §cHome\nSteve teleported to world 10 70 -5\n"));
		assertTrue(out.contains("[Steve] That warp does not exist anymore\n"));
	}

	@Test
	public void goldAxeBreaksTheSign() throws Exception {
		// The first gold-axe click comes before any warp exists and leaves the sign standing,
		// since the later right click still fills it; only the last click drops it.
		String out = run("perm lwarps.createsign", "sign 0 64 0 [Warp]", "hold GOLD_AXE", "left 0 64 0", "perm lwarps.setwarp", "/set-warp home",
			"right 0 64 0", "hold AIR", "left 0 64 0", "hold GOLD_AXE", "left 0 64 0");
		assertTrue(out.contains("[Steve] That warp does not exist anymore\n"));
		assertTrue(out.contains("Steve teleported to world 0 64 0\n"));
		assertTrue(out.endsWith("> home < |  | \ndropped SIGN at world 0 64 0\n[Steve] §cYou destroyed the sign\nno sign at 0 64 0\n"));
	}
}
