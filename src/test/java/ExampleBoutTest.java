/*
 * Runs the scripted example bout twice, each time from whatever the data folder holds, and checks
 * the printed keys. In the first bout the AI advances, retreats, is hit by STAND_B and saves that
 * move to ZEN_ZEN.txt. In the second bout it loads the move and presses B before any hit.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ExampleBoutTest {

	/** Runs the example and gives the keys it printed, one entry a frame. */
	private static String[] bout() {
		// System.out is restored in finally, so a failing bout does not leave output captured for
		// later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			ExampleBout.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Keeps only the frame lines and takes their last word, the keys column, so index i is
		// frame i.
		return buffer.toString().lines().filter(l -> l.startsWith("frame"))
				.map(l -> l.substring(l.lastIndexOf(' ') + 1)).toArray(String[]::new);
	}

	@Test
	void advancesRetreatsLearnsTheMoveItWasHitByAndUsesItInTheNextBout() throws Exception {
		Fixture.emptyDataFolder();
		String[] keys = bout();
		assertEquals("R", keys[0], "far: forward");
		assertEquals("L", keys[27], "near: back");
		assertEquals("B", keys[45], "after the hit: the opponent's STAND_B");
		String knowledge = Files.readString(Fixture.DATA.resolve("ZEN_ZEN.txt"));
		assertTrue(knowledge.contains("RatedAct:ZEN:ZEN:1:1:STAND_B:STAND:60:"), knowledge);

		keys = bout();
		assertEquals("R", keys[0]);
		assertEquals("B", keys[27], "the loaded move before any hit");
	}
}
