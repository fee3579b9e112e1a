import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** Test helper: the AI's data folder under the tests' working directory. */
final class Fixture {
	static final Path DATA = Path.of("data/aiData/LittleFuzzy");

	/** An empty data folder, so each test starts without knowledge or instructions. */
	static void emptyDataFolder() throws IOException {
		Files.createDirectories(DATA);
		try (Stream<Path> files = Files.list(DATA)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.delete(f);
			}
		}
	}
}
