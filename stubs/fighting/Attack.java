// Stand-in for the fighting-game engine's fighting.Attack (the engine is not part of this project).
package fighting;

public class Attack {
	private final int nowFrame;
	private final int active;

	/** nowFrame: frames the attack has run; active: the last frame on which it can hit. */
	public Attack(int nowFrame, int active) {
		this.nowFrame = nowFrame;
		this.active = active;
	}

	public int getNowFrame() {
		return nowFrame;
	}

	public int getActive() {
		return active;
	}
}
