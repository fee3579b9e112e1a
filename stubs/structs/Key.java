// Stand-in for the fighting-game engine's structs.Key (the engine is not part of this project): the
// buttons and directions pressed in one frame.
package structs;

public class Key {
	public boolean A, B, C, D, L, R, U;

	public void empty() {
		A = B = C = D = L = R = U = false;
	}
}
