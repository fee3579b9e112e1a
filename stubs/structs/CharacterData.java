// Stand-in for the fighting-game engine's structs.CharacterData (the engine is not part of this
// project): one fighter in one frame.
package structs;

import enumerate.Action;
import enumerate.State;
import fighting.Attack;

public class CharacterData {
	private final int hp, energy, left, right, top, bottom, speedX, speedY, remainingFrame;
	private final State state;
	private final Action action;
	private final Attack attack;
	private final boolean front;

	/** hp is 0 at the start and goes negative as damage is taken; front is true facing right. */
	public CharacterData(int hp, int energy, int left, int right, int top, int bottom, int speedX,
			int speedY, State state, Action action, Attack attack, int remainingFrame, boolean front) {
		this.hp = hp;
		this.energy = energy;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		this.speedX = speedX;
		this.speedY = speedY;
		this.state = state;
		this.action = action;
		this.attack = attack;
		this.remainingFrame = remainingFrame;
		this.front = front;
	}

	public int getHp() {
		return hp;
	}

	public int getEnergy() {
		return energy;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int getTop() {
		return top;
	}

	public int getBottom() {
		return bottom;
	}

	public int getSpeedX() {
		return speedX;
	}

	public int getSpeedY() {
		return speedY;
	}

	public State getState() {
		return state;
	}

	public Action getAction() {
		return action;
	}

	/** null while the fighter is not attacking. */
	public Attack getAttack() {
		return attack;
	}

	public int getRemainingFrame() {
		return remainingFrame;
	}

	public boolean isFront() {
		return front;
	}
}
