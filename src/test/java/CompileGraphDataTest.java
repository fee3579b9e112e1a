/*
 * Runs LittleFuzzy.main on a temporary folder with two run files and checks that it merges them
 * into CompiledData.csv in that folder, each row prefixed by the number in its file name. A helper
 * thread plays the user. Every 100 ms it looks through the showing windows on the event thread
 * until a JFileChooser appears, then selects the folder and approves it. The whole test is run
 * twice.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Needs a display; the README's test command runs under xvfb-run. */
class CompileGraphDataTest {

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void mergesTheChosenFolderIntoOneCsvInsideIt(@TempDir Path folder) throws Exception {
		Files.writeString(folder.resolve("run_a_7.txt"), "1,2\n3,4\n");
		Files.writeString(folder.resolve("run_b_8.txt"), "5,6\n");
		// The second run leaves out the CSV that the first one wrote.
		for (int run = 0; run < 2; run++) {
			// main runs on the test thread, so the picking has to happen on another thread that is
			// already waiting.
			Thread user = new Thread(() -> pick(folder.toFile()));
			user.start();
			LittleFuzzy.main(new String[0]);
			user.join();
			List<String> lines = Files.readAllLines(folder.resolve("CompiledData.csv"));
			// The lines are sorted so the check does not depend on file or row order; for example,
			// run_a_7's two lines become 7,1,2 and 7,3,4.
			assertEquals(List.of("7,1,2", "7,3,4", "8,5,6"), lines.stream().sorted().toList());
		}
	}

	/** Waits for the folder chooser to show, then picks the folder in it. */
	private static void pick(File folder) {
		// A one-slot array lets the event-thread lambda store the chooser it finds, since a local
		// variable cannot be assigned from inside a lambda.
		JFileChooser[] chooser = new JFileChooser[1];
		try {
			while (chooser[0] == null) {
				Thread.sleep(100);
				// Swing components are read on the event dispatch thread, and invokeAndWait blocks
				// until that pass ends, so the loop condition sees its result.
				SwingUtilities.invokeAndWait(() -> {
					for (Window w : Window.getWindows()) {
						if (w.isShowing() && chooser[0] == null) {
							chooser[0] = find(w);
						}
					}
					if (chooser[0] != null) {
						chooser[0].setSelectedFile(folder);
						chooser[0].approveSelection();
					}
				});
			}
		} catch (Exception e) {
			// This ends only the helper thread; the test then fails through the CSV check or the
			// 60-second timeout.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Depth-first search of the component tree that returns the first JFileChooser found, or null
	 * if there is none.
	 */
	private static JFileChooser find(Container container) {
		for (Component c : container.getComponents()) {
			JFileChooser found = c instanceof JFileChooser ? (JFileChooser) c
					: c instanceof Container ? find((Container) c) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
