/*
 * Tests LittleFuzzy driven frame by frame as the example drives it. Each test starts from an empty
 * data folder and a new AI playing ZEN against ZEN as player 1, then reads the pressed keys back
 * as text. The tests cover the fuzzy movement output on distance, the instructions options, saving
 * and loading knowledge in each file version, and the choice of a learned act by situation, energy
 * and success. restart writes instructions.txt before building a new AI, so options only take
 * effect through initialize.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import enumerate.Action;
import enumerate.State;
import structs.CharacterData;
import structs.FrameData;
import structs.GameData;

class LittleFuzzyTest {
	private LittleFuzzy ai;

	@BeforeEach
	void emptyDataFolder() throws Exception {
		Fixture.emptyDataFolder();
		start();
	}

	private void start() {
		ai = new LittleFuzzy();
		// true makes the AI player 1, so its own fighter is p1 in each FrameData.
		ai.initialize(new GameData("ZEN", "ZEN"), true);
	}

	/** A new match with this instructions file. */
	private void restart(String instructions) throws Exception {
		Files.writeString(Fixture.DATA.resolve("instructions.txt"), instructions);
		start();
	}

	private static CharacterData me(State state, int hp, int energy) {
		// The own fighter spans x 100 to 140 and faces right; only state, hp and energy vary
		// between tests.
		return new CharacterData(hp, energy, 100, 140, 300, 400, 0, 0, state, Action.STAND, null, 1, true);
	}

	private static CharacterData op(int left, State state, Action action) {
		// The opponent is 40 wide and faces left; at left 200 the gap to the own right edge of 140
		// is 60.
		return new CharacterData(0, 0, left, left + 40, 300, 400, 0, 0, state, action, null, 1, false);
	}

	private static final CharacterData NEAR = op(200, State.STAND, Action.STAND);

	/** One frame as the engine drives it; gives the keys pressed, as the example prints them. */
	private String frame(CharacterData me, CharacterData op) {
		// Same call order as the example bout uses each frame.
		ai.getInformation(new FrameData(me, op));
		ai.processing();
		return ExampleBout.keys(ai.input());
	}

	/** A learned act against a standing opponent 60 away, the distance of NEAR. */
	private static RatedAct learned(Action action, State opState, int energyCost) {
		// Saved, this has the same fields as the knowledge test's line
		// STAND_B:STAND:60:40:0:STAND:STAND:30 when action is STAND_B, opState STAND and cost 0.
		return new RatedAct(new Act(action, Action.STAND, 60, State.STAND, opState, 40, energyCost), 30);
	}

	/**
	 * Runs only the fuzzy controller: sets the distance, resets the outputs to 0 so rules that do
	 * not fire leave 0, and returns the move output.
	 */
	private double move(int distance) {
		ai.input.get("distance").value = distance;
		ai.output.clear(0.0);
		ai.fuzzy.infer(ai.input, ai.output);
		return ai.output.get("move").value;
	}

	@Test
	void movementRulesOnTheDistance() {
		// 300 gives the full +1, 50 the full -1, and 100 falls partway at -0.5.
		assertEquals(1, move(300), 1e-9);
		assertEquals(-1, move(50), 1e-9);
		assertEquals(-0.5, move(100), 1e-9);
	}

	@Test
	void lessonGuardsByThePredictedStateUntilHitThenTriesThatMove() throws Exception {
		restart("lesson true\n");
		// With lesson on, it guards by the opponent's state: L against a standing opponent, LD
		// (back and down) against a crouching one. After hp drops 30 during the opponent's
		// STAND_B, it plays B.
		assertEquals("L", frame(me(State.STAND, 0, 0), NEAR));
		assertEquals("LD", frame(me(State.STAND, 0, 0), op(200, State.CROUCH, Action.CROUCH)));
		assertEquals("B", frame(me(State.STAND, -30, 0), op(200, State.STAND, Action.STAND_B)));
	}

	@Test
	void sparringPressesRandomButtons() throws Exception {
		restart("sparring true\n");
		int withA = 0;
		// 40 frames let the count be checked as strictly between none and all; a fixed choice
		// would give 0 or 40.
		for (int i = 0; i < 40; i++) {
			withA += frame(me(State.STAND, 0, 0), NEAR).contains("A") ? 1 : 0;
		}
		assertTrue(withA > 0 && withA < 40, withA + " of 40");
	}

	@Test
	void knowledgeLineNamesTheFileLoadedAndSaved() throws Exception {
		Path mine = Fixture.DATA.resolve("mine.txt");
		Files.writeString(mine, "<version> 4\n<myacts>\n<opacts>\n"
				+ "RatedAct:ZEN:ZEN:1:1:STAND_B:STAND:60:40:0:STAND:STAND:30:<null>:<null>\n");
		// knowledge names the file to load and save in place of ZEN_ZEN.txt.
		restart("knowledge mine.txt\ncancelAttacks true\n");
		assertTrue(ai.cancelAttacks);
		assertEquals("B", frame(me(State.STAND, 0, 0), NEAR));
		// Deleting first means the later read proves that close wrote mine.txt again, and
		// ZEN_ZEN.txt must not be created.
		Files.delete(mine);
		ai.close();
		assertTrue(Files.readString(mine).contains(":STAND_B:"));
		assertFalse(Files.exists(Fixture.DATA.resolve("ZEN_ZEN.txt")));
	}

	@Test
	void whatSaveWritesLoadsBack() throws Exception {
		Act inner = new Act(Action.CROUCH_A, Action.STAND, 50, State.CROUCH, State.STAND, 40, 0);
		Act base = new Act(Action.STAND_B, Action.JUMP, 60, State.STAND, State.AIR, 40, -5);
		// mine carries nested previous acts and two extra counters; theirs sets only its second
		// link, so both link slots and null go through save and load.
		RatedAct mine = new RatedAct(new Act(base, new Act(inner, inner, null), null), 30, 2, 3);
		RatedAct theirs = new RatedAct(new Act(base, null, inner), 10);
		ai.learn.myRatedActs.add(mine);
		ai.learn.opRatedActs.add(theirs);
		ai.learn.save();
		restart("");
		assertEquals(mine.toString(), ai.learn.myRatedActs.get(0).toString());
		assertEquals(theirs.toString(), ai.learn.opRatedActs.get(0).toString());
		// Acts loaded from file are flagged priorKnowledge.
		assertTrue(ai.learn.allRatedActs.get(1).priorKnowledge);
	}

	@Test
	void olderVersionsParse() throws Exception {
		// Version 1: no names, width or energy cost; uses below successes are raised to them.
		assertEquals("RatedAct:ZEN:ZEN:3:3:STAND_B:STAND:60:0:0:STAND:CROUCH:30:<null>:<null>",
				RatedAct.parse("RatedAct:3:1:STAND_B:STAND:60:STAND:CROUCH:30:<null>:<null>", 1).toString());
		// Version 2 with names, and a named previous act.
		RatedAct v2 = RatedAct.parse("RatedAct:KFM:LUD:1:1:STAND_A:STAND:50:40:STAND:AIR:10:"
				+ "<Act:KFM:LUD:CROUCH_B:STAND:30:40:CROUCH:STAND:<null>:<null>>:<null>", 2);
		assertEquals("RatedAct:KFM:LUD:1:1:STAND_A:STAND:50:40:0:STAND:AIR:10:"
				+ "<Act:CROUCH_B:STAND:30:40:0:CROUCH:STAND:<null>:<null>>:<null>", v2.toString());
		// The version 2 names stay on the nested act object even though its toString leaves them
		// out.
		assertEquals("KFM LUD", v2.lastMyAct.myCharacter + " " + v2.lastMyAct.opCharacter);
		// A version 3 file: opponent entries have their names exchanged.
		String v3 = "RatedAct:GARNET:ZEN:1:2:STAND_A:STAND:50:40:-10:STAND:AIR:10:<null>:"
				+ "<Act:STAND_B:STAND:30:40:5:CROUCH:STAND:<null>:<null>>";
		Files.writeString(Fixture.DATA.resolve("ZEN_ZEN.txt"), "<version> 3\n<myacts>\n" + v3 + "\n<opacts>\n" + v3);
		restart("");
		assertEquals(v3, ai.learn.myRatedActs.get(0).toString());
		assertEquals(v3.replace("GARNET:ZEN", "ZEN:GARNET"), ai.learn.opRatedActs.get(0).toString());
	}

	@Test
	void playsTheBestMatchAboveTheThreshold() {
		ai.learn.allRatedActs.add(new RatedAct(new Act(Action.CROUCH_A, Action.STAND, 300, State.STAND,
				State.STAND, 40, 0), 30));
		assertEquals("L", frame(me(State.STAND, 0, 0), NEAR), "too far from the situation: only the retreat");
		ai.learn.allRatedActs.add(learned(Action.STAND_A, State.CROUCH, 0));
		// Both are learned at distance 60; STAND_B is chosen because it expects the standing
		// opponent that NEAR is, while STAND_A expects CROUCH.
		ai.learn.allRatedActs.add(learned(Action.STAND_B, State.STAND, 0));
		assertEquals("B", frame(me(State.STAND, 0, 0), NEAR));
	}

	@Test
	void skipsActsItHasNoEnergyForOrThatRarelyWorked() {
		// The act costs 50 energy: it is skipped at energy 20 and played at 50.
		ai.learn.allRatedActs.add(learned(Action.STAND_B, State.STAND, -50));
		assertEquals("L", frame(me(State.STAND, 0, 20), NEAR));
		assertEquals("B", frame(me(State.STAND, 0, 50), NEAR));

		ai.learn.allRatedActs.clear();
		// failing has 1 success in 5 uses and is passed over; working has 4 in 3 and is played,
		// giving A.
		RatedAct failing = learned(Action.STAND_B, State.STAND, 0);
		failing.thisGameUses = 5;
		failing.thisGameSuccess = 1;
		RatedAct working = learned(Action.STAND_A, State.STAND, 0);
		working.thisGameUses = 3;
		working.thisGameSuccess = 4;
		ai.learn.allRatedActs.add(failing);
		ai.learn.allRatedActs.add(working);
		assertEquals("A", frame(me(State.STAND, 0, 0), NEAR));
	}

	@Test
	void airMoveJumpsFirstAndTheGuardWhenDown() {
		// An air act first jumps back (LU) without attacking. In the air it sends 9 _ A, which
		// makes up-forward and A on one frame, RUA. When down with the opponent far away, it
		// presses L.
		ai.learn.allRatedActs.add(learned(Action.AIR_FA, State.STAND, 0));
		assertEquals("LU", frame(me(State.STAND, 0, 0), NEAR), "retreat and jump, no attack yet");
		assertEquals("RUA", frame(me(State.AIR, 0, 0), NEAR), "9 _ A");
		assertEquals("L", frame(me(State.DOWN, 0, 0), op(400, State.STAND, Action.STAND)),
				"the stand guard in place of the advance");
	}
}
