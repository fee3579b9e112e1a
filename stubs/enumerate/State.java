// Stand-in for the fighting-game engine's enumerate.State (the engine is not part of this project).
package enumerate;

public enum State {
	STAND, CROUCH, AIR, DOWN
}
