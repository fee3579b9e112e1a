import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import structs.GameData;

class LittleFuzzyTest {
	private LittleFuzzy ai;

	@BeforeEach
	void start() throws Exception {
		Fixture.emptyDataFolder();
		ai = new LittleFuzzy();
		ai.initialize(new GameData("ZEN", "ZEN"), true);
	}

	private double move(int distance) {
		ai.input.get("distance").value = distance;
		ai.output.clear(0.0);
		ai.fuzzy.infer(ai.input, ai.output);
		return ai.output.get("move").value;
	}

	@Test
	void movementRulesOnTheDistance() {
		assertEquals(1, move(300), 1e-9);
		assertEquals(-1, move(50), 1e-9);
		assertEquals(-0.5, move(100), 1e-9);
	}
}
