// Stand-in for the fighting-game engine's commandcenter.CommandCenter (the engine is not part of this
// project): turns a command into one Key a frame and hands those keys out.
package commandcenter;

import java.util.LinkedList;

import structs.FrameData;
import structs.Key;

public class CommandCenter {
	private final LinkedList<Key> skillKeys = new LinkedList<>();
	private boolean front = true;

	/** Keeps which way the own fighter faces; player is true for player 1. */
	public void setFrameData(FrameData frameData, boolean player) {
		front = (player ? frameData.getP1() : frameData.getP2()).isFront();
	}

	/**
	 * Space separated tokens, one frame each: numpad directions relative to facing (6 forward, 4
	 * back, 8 up, 2 down, 5 neutral, 1 3 7 9 diagonals) and buttons A B C. "_" puts the next token
	 * on the frame before it. An unknown token presses nothing for its frame.
	 */
	public void commandCall(String command) {
		boolean join = false;
		for (String token : command.split(" ")) {
			if (token.equals("_")) {
				join = true;
				continue;
			}
			if (!join) {
				skillKeys.add(new Key());
			}
			join = false;
			press(skillKeys.getLast(), token);
		}
	}

	private void press(Key key, String token) {
		if (token.equals("A")) {
			key.A = true;
		} else if (token.equals("B")) {
			key.B = true;
		} else if (token.equals("C")) {
			key.C = true;
		} else if (token.length() == 1 && token.charAt(0) >= '1' && token.charAt(0) <= '9') {
			int n = token.charAt(0) - '1';
			// Rows of the numpad: 1 2 3 down, 7 8 9 up; columns: 1 4 7 back, 3 6 9 forward.
			key.D = n / 3 == 0;
			key.U = n / 3 == 2;
			boolean back = n % 3 == 0, forward = n % 3 == 2;
			key.L = front ? back : forward;
			key.R = front ? forward : back;
		}
	}

	/** True while frames of the called command remain. */
	public boolean getskillFlag() {
		return !skillKeys.isEmpty();
	}

	/** The next frame's key of the called command. */
	public Key getSkillKey() {
		return skillKeys.poll();
	}

	/** Drops the rest of the called command. */
	public void skillCancel() {
		skillKeys.clear();
	}
}
