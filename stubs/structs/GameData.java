// Stand-in for the fighting-game engine's structs.GameData (the engine is not part of this project).
package structs;

public class GameData {
	private final String p1Name, p2Name;

	public GameData(String p1Name, String p2Name) {
		this.p1Name = p1Name;
		this.p2Name = p2Name;
	}

	/** player is true for player 1. */
	public String getMyName(boolean player) {
		return player ? p1Name : p2Name;
	}

	public String getOpponentName(boolean player) {
		return player ? p2Name : p1Name;
	}
}
