// Stand-in for the fighting-game engine's part in running the AI (the engine is not part of this
// project): creates LittleFuzzy as player 1, drives it through a short scripted bout frame by frame
// and prints the keys it pressed.
import enumerate.Action;
import enumerate.State;
import fighting.Attack;
import structs.CharacterData;
import structs.FrameData;
import structs.GameData;
import structs.Key;

public class ExampleBout {
	public static void main(String[] args) {
		LittleFuzzy ai = new LittleFuzzy();
		ai.initialize(new GameData("ZEN", "ZEN"), true);
		int hp = 0;
		for (int frame = 0; frame < 50; frame++) {
			// The opponent stands far, walks in, stands near, attacks and hits, then stands near again.
			int opLeft = Math.max(200, 450 - 10 * frame);
			Action opAction = frame > 0 && frame < 25 ? Action.FORWARD_WALK : Action.STAND;
			Attack attack = null;
			int remaining = 1;
			if (frame >= 30 && frame < 40) {
				opAction = Action.STAND_B;
				attack = new Attack(frame - 30, 5);
				remaining = 40 - frame;
			}
			if (frame == 32) {
				hp -= 30;
			}
			CharacterData me = new CharacterData(hp, 0, 100, 140, 300, 400, 0, 0, State.STAND,
					Action.STAND, null, 1, true);
			CharacterData op = new CharacterData(0, 0, opLeft, opLeft + 40, 300, 400, 0, 0,
					State.STAND, opAction, attack, remaining, false);
			ai.getInformation(new FrameData(me, op));
			ai.processing();
			Key key = ai.input();
			System.out.printf("frame %2d  opponent %-12s distance %3d  hp %4d  keys %s%n", frame,
					opAction, opLeft - 140, hp, keys(key));
		}
		ai.close();
	}

	/** The keys pressed, in the order L R U D A B C, or "-" for none. */
	static String keys(Key k) {
		String s = (k.L ? "L" : "") + (k.R ? "R" : "") + (k.U ? "U" : "") + (k.D ? "D" : "")
				+ (k.A ? "A" : "") + (k.B ? "B" : "") + (k.C ? "C" : "");
		return s.isEmpty() ? "-" : s;
	}
}
