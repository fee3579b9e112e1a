// Stand-in for the fighting-game engine's structs.FrameData (the engine is not part of this project).
package structs;

public class FrameData {
	private final CharacterData p1, p2;

	public FrameData(CharacterData p1, CharacterData p2) {
		this.p1 = p1;
		this.p2 = p2;
	}

	public CharacterData getP1() {
		return p1;
	}

	public CharacterData getP2() {
		return p2;
	}
}
