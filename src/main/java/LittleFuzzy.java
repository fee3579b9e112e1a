/*
 * A fighting-game AI that each frame turns both characters' data into snapshots, looks 20 frames
 * ahead, and picks keys from a fuzzy rule set, a learned action or a guard. initialize reads
 * instructions.txt and loads the knowledge file; getInformation then rebuilds the me/opponent
 * packs and their predictions, and processing reads them to report attacks to the learner and to
 * fill the shared key that input returns. getInformation must have run once before processing does
 * anything, and close saves what was learned. A static main merges a folder of text files into one
 * CSV.
 */
import ZalleTec.ZalleTec;
import ZalleTec.LinguisticList;
import ZalleTec.MemberFunction;
import ZalleTec.MemberGraph;
import ZalleTec.RuleList;

import commandcenter.CommandCenter;

import enumerate.Action;
import enumerate.State;

import gameInterface.AIInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import structs.CharacterData;
import structs.FrameData;
import structs.GameData;
import structs.Key;

public class LittleFuzzy implements AIInterface {

	/**
	 * Set from instructions.txt: sparring randomises every key in input, lesson replaces learned
	 * attacks with lessonAction, and cancelAttacks calls skillCancel before each decision.
	 */
	boolean sparringMode = false;
	boolean lessonMode = false;
	boolean cancelAttacks = false;
	/**
	 * In lesson mode a null value leaves processing to fall through to the guard choice.
	 */
	Action lessonAction = null;

	/**
	 * 1 when initialize receives true, 2 otherwise; getInformation reads the opponent from the
	 * other player's slot.
	 */
	int playerNumber;

	MemberGraph distance;
	LinguisticList input;

	LinguisticList output;

	ZalleTec fuzzy;

	CommandCenter cc;

	LearningControl learn;

	static String MYCHAR;
	static String OPCHAR;

	/**
	 * Rebuilt on every frame; each new pack receives the previous pack's speed as its second
	 * speed.
	 */
	CharInfoPack me = null;
	CharInfoPack mePredicted = null;
	boolean meDirection;
	CharInfoPack opponent = null;
	CharInfoPack opPredicted = null;

	State predPrev;
	State oppPrev;

	/**
	 * Last frame's actions; a change away from an attack action is taken as that attack ending.
	 */
	Action opPrevAttack;
	Action myPrevAttack;

	int myhp = 0, ophp = 0, myenergy = 0, openergy = 0;

	/**
	 * Stays true until the first frame carrying both players, and processing returns at once while
	 * it is true.
	 */
	boolean first = true;
	/**
	 * True means the next attack frame counts as a new attack for the learner.
	 */
	boolean uniqueOp = true;
	boolean uniqueMy = true;

	Random rnd = new Random();
	Key k = new Key();

	@Override
	public int initialize(GameData gameData, boolean playerNumber) {
		System.out.println("LittleFuzzy INITIALISING ======================");

		MYCHAR = gameData.getMyName(playerNumber);
		OPCHAR = gameData.getOpponentName(playerNumber);

		this.playerNumber = playerNumber ? 1 : 2;

		// create also assigns the distance, input and output fields that processing reads, so they
		// stay null until create has run.
		fuzzy = new ZalleTec() {

			@Override
			public RuleList create() {
				ArrayList<MemberFunction> funcs = new ArrayList<>();
				// The near set spans 0 to 200 and the far set starts at 80, so distances from 80
				// to 200 belong partly to both and fire both rules.
				funcs.add(MemberFunction.leftShoulder("near", 0.0, 200));
				funcs.add(MemberFunction.rightShoulder("far", 80, 200));
				distance = new MemberGraph(funcs);

				input = new LinguisticList();
				input.graph(distance);
				input.add("distance");

				MemberGraph attack = MemberGraph.bool();
				MemberGraph move = MemberGraph.dir();
				output = new LinguisticList();
				output.graph(attack);
				output.add("attack");
				output.graph(move);
				output.add("move");

				// Near means attack and back off, far means hold attacks and close in; processing
				// only acts on the move output, against the thresholds -0.6 and 0.3.
				RuleList movementBehaviour = new RuleList(distance, attack,
						move);
				movementBehaviour
						.addRule("if distance near then attack true, move backward");
				movementBehaviour
						.addRule("if distance far then attack false, move forward");

				return movementBehaviour;
			}

		};

		cc = new CommandCenter();

		learn = new LearningControl(this, 2, 3);

		// learn must exist first, since an instructions line can set its knowledgeFile; the
		// per-match default comes before it, so that a knowledge line wins.
		learn.knowledgeFile = MYCHAR + "_" + OPCHAR + ".txt";

		// Instructions come before load, so load uses the knowledge file that the instructions
		// chose.
		loadInstructions();

		learn.load();

		return 0;
	}

	/**
	 * Each line is a keyword, one space, then a value; matching uses startsWith, so "sparringMode
	 * true" also counts. Boolean.valueOf yields true only for "true" in any letter case, and an
	 * empty line matches no keyword.
	 */
	public void loadInstructions() {
		String[] lines = read("instructions.txt");
		if (lines == null || lines.length == 0) {
			return;
		}
		for (String line : lines) {
			String[] args = line.split(" ");
			if (args[0].startsWith("sparring")) {
				sparringMode = Boolean.valueOf(args[1]);
			} else if (args[0].startsWith("lesson")) {
				lessonMode = Boolean.valueOf(args[1]);
			} else if (args[0].startsWith("cancelAttacks")) {
				cancelAttacks = Boolean.valueOf(args[1]);
			} else if (args[0].startsWith("knowledge")) {
				learn.knowledgeFile = args[1];
			}
		}
		if (sparringMode) {
			System.out.println("Sparring Mode Active");
		}
		if (lessonMode) {
			System.out.println("Lesson Mode Active");
		}
		System.out.println("Using knowledge from: " + learn.knowledgeFile);
	}

	/**
	 * Paths are relative to data/aiData/LittleFuzzy/. A missing file gives null; an empty file
	 * gives a single empty string, because "".split("\n") has one element. Any other read error is
	 * printed, and the lines read so far are returned.
	 */
	public String[] read(String filename) {

		String lines = "";

		BufferedReader br = null;
		String line = "";

		try {
			br = new BufferedReader(new FileReader("data/aiData/LittleFuzzy/"
					+ filename));

			line = br.readLine();
			while (line != null) {
				lines += line + "\n";
				line = br.readLine();
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return lines.split("\n");
	}

	/**
	 * Same as the filename version but takes any File; it is static so compileGraphData can call
	 * it without an instance.
	 */
	public static String[] read(File file) {

		String lines = "";

		BufferedReader br = null;
		String line = "";

		try {
			br = new BufferedReader(new FileReader(file));

			line = br.readLine();
			while (line != null) {
				lines += line + "\n";
				line = br.readLine();
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return lines.split("\n");
	}

	/**
	 * PrintWriter truncates the file, so s replaces the old content; if the file cannot be opened,
	 * the error is printed and nothing is written.
	 */
	public void write(String filename, String s) {
		try {
			PrintWriter file = new PrintWriter(new File(
					"data/aiData/LittleFuzzy/" + filename));
			file.append(s);
			file.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void write(File f, String s) {
		try {
			PrintWriter file = new PrintWriter(f);
			file.append(s);
			file.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true once per attack. Take a 10-frame attack: the first frame returns true and
	 * clears the flag, later frames return false, and the frame where remainingFrames is 1 sets
	 * the flag again, as does any non-attack action seen in processing.
	 */
	private boolean uniqueOpAttack(String attack) {
		if (uniqueOp) {
			uniqueOp = false;
			return true;
		} else {
			if (opponent.remainingFrames == 1) {
				uniqueOp = true;
			}
			return false;
		}
	}

	private boolean uniqueMyAttack(String attack) {
		if (uniqueMy) {
			uniqueMy = false;
			return true;
		} else {
			if (me.remainingFrames == 1) {
				uniqueMy = true;
			}
			return false;
		}
	}

	/**
	 * Ignores frames where either player is missing, which leaves first set and keeps processing
	 * idle.
	 */
	@Override
	public void getInformation(FrameData frameData) {
		try {
			if (frameData == null) {
				return;
			}

			if (frameData.getP1() == null) {
				return;
			}

			if (frameData.getP2() == null) {
				return;
			}

			this.cc.setFrameData(frameData, (playerNumber == 1));

			CharacterData data;

			if (playerNumber == 2) {
				data = frameData.getP1();
			} else {
				data = frameData.getP2();
			}

			HitBox box = new HitBox(data.getTop(), data.getLeft(),
					data.getBottom(), data.getRight());
			Speed speed = new Speed(data.getSpeedX(), data.getSpeedY());

			if (opponent != null) {
				oppPrev = opponent.state;
				opponent = new CharInfoPack(data.getState(), data.getAttack(),
						data.getAction(), box, speed, opponent.speed,
						data.getHp(), data.getEnergy(),
						data.getRemainingFrame());
			} else {
				opponent = new CharInfoPack(data.getState(), data.getAttack(),
						data.getAction(), box, speed, null, data.getHp(),
						data.getEnergy(), data.getRemainingFrame());
			}

			// The opponent's first snapshot is stored as CharInfoPack.neutral, and clearing first
			// lets processing start.
			if (first) {
				CharInfoPack.neutral = opponent;
				first = false;
			}

			if (opPredicted != null) {
				predPrev = opPredicted.state;
			}

			// Decisions use the 20-frame prediction, not the current position, for both
			// characters.
			opPredicted = opponent.prediction(20);

			if (playerNumber == 2) {
				data = frameData.getP2();
			} else {
				data = frameData.getP1();
			}

			meDirection = data.isFront();
			box = new HitBox(data.getTop(), data.getLeft(), data.getBottom(),
					data.getRight());
			speed = new Speed(data.getSpeedX(), data.getSpeedY());

			if (me != null) {
				me = new CharInfoPack(data.getState(), data.getAttack(),
						data.getAction(), box, speed, me.speed, data.getHp(),
						data.getEnergy(), data.getRemainingFrame());
			} else {
				me = new CharInfoPack(data.getState(), data.getAttack(),
						data.getAction(), box, speed, null, data.getHp(),
						data.getEnergy(), data.getRemainingFrame());
			}

			mePredicted = me.prediction(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processing() {
		if (first) {
			return;
		}
		try {
			// While a skill command is still being keyed in, the key is left for input to replace
			// with the skill key.
			if (cc.getskillFlag()) {
				return;
			}
			k.empty();
			if (cancelAttacks) {
				cc.skillCancel();
			}

			// An action counts as an attack when its name ends in A, B or C, the same test as
			// isAttack.
			String op = opponent.action.name();
			String my = me.action.name();
			if (op.endsWith("A") || op.endsWith("B") || op.endsWith("C")) {
				if (uniqueOpAttack(op)) {
					learn.addOpAct();
				}
			} else {
				uniqueOp = true;
			}

			if (my.endsWith("A") || my.endsWith("B") || my.endsWith("C")) {
				if (uniqueMyAttack(my)) {
					learn.addMyAct();
				}
			} else {
				uniqueMy = true;
			}

			// Damage is the drop from the stored hp, and the stored value then follows the new hp.
			if (opponent.hp < ophp) {
				int damage = ophp - opponent.hp;
				ophp = opponent.hp;
				learn.whenHitting(damage);
			}

			if (me.hp < myhp) {
				int damage = myhp - me.hp;
				myhp = me.hp;
				learn.whenHit(damage);
			}

			myenergy = me.energy;
			openergy = opponent.energy;

			// The attack that was active last frame has just ended, so the learner is told which
			// attack it was.
			if (myPrevAttack != null && !(myPrevAttack.equals(me.action))) {
				String s = myPrevAttack.toString();
				if (isAttack(s)) {
					System.out.println("my attack end: " + s);
					learn.whenIUse(myPrevAttack);
				}
			}

			if (opPrevAttack != null && !(opPrevAttack.equals(opponent.action))) {
				String s = opPrevAttack.toString();
				if (isAttack(s)) {
					System.out.println("op attack end: " + s);
					learn.whenOpUses(opPrevAttack);
				}
			}
			myPrevAttack = me.action;
			opPrevAttack = opponent.action;

			// The fuzzy input is the distance between the two predicted hit boxes.
			int dist = opPredicted.box.distance(mePredicted.box);

			input.get("distance").value = dist;
			// Outputs are reset to 0 so that earlier frames do not add to this inference.
			output.clear(0.0);
			fuzzy.infer(input, output);

			// Both player-number tests give the same result, so the key depends only on
			// meDirection. For example, at -0.7 with meDirection true, L is pressed; values from
			// -0.6 to 0.3 press no direction.
			if (output.get("move").value < -0.6) {
				if (((meDirection == true) && (playerNumber == 1))
						|| ((meDirection == true) && (playerNumber == 2))) {
					k.L = true;
				} else {
					k.R = true;
				}
			} else if (output.get("move").value > 0.3
					&& opponent.state != State.DOWN) {
				if (((meDirection == true) && (playerNumber == 1))
						|| ((meDirection == true) && (playerNumber == 2))) {
					k.R = true;
				} else {
					k.L = true;
				}
			}

			// With the opponent predicted down, only the movement key chosen above is sent.
			if (opPredicted.action == Action.DOWN) {
				return;
			}

			// Being down, or lesson mode with no lessonAction, skips attacking and reaches the
			// guard choice below.
			if (me.state == State.DOWN || lessonMode) {
				if (me.state != State.DOWN && lessonMode && lessonAction != null) {
					String com = actionToCall(lessonAction.name());
					System.out.println("Try: " + lessonAction.name() + " "
							+ com);
					k.empty();
					cc.commandCall(com);
					return;
				}
				// Don't fight
			} else {
				if (!lessonMode) {

					// A null act means nothing to attack with, so only the movement key is kept.
					RatedAct act = learn.getBestAct();

					if (act == null) {
						return;
					}

					String com = actionToCall(act.myAction.name());
					// Jump first so the air attack can be performed
					if (act.myAction.name().contains("AIR")
							&& me.state != State.AIR) {
						k.U = true;
						return;
					}
					cc.commandCall(com);
					return;
				}
			}

			// The guard matches the opponent's predicted state; any state other than crouch or air
			// gets a standing guard.
			switch (opPredicted.state) {
			case CROUCH:
				cc.commandCall(actionToCall(Action.CROUCH_GUARD.name()));
				System.out.println("Guard Crouch");
				break;
			case AIR:
				cc.commandCall(actionToCall(Action.AIR_GUARD.name()));
				System.out.println("Guard Air");
				break;
			default:
				cc.commandCall(actionToCall(Action.STAND_GUARD.name()));
				System.out.println("Guard Stand");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isAttack(String s) {
		return s.endsWith("A") || s.endsWith("B") || s.endsWith("C");
	}

	/**
	 * An active skill's key replaces k. In sparring mode each key is pressed when nextInt(10) is 5
	 * to 9, so each has a one-in-two chance.
	 */
	@Override
	public Key input() {

		if (cc.getskillFlag()) {
			k = cc.getSkillKey();
		}
		if (sparringMode) {
			k.A = rnd.nextInt(10) > 4;
			k.B = rnd.nextInt(10) > 4;
			k.C = rnd.nextInt(10) > 4;
			k.U = rnd.nextInt(10) > 4;
			k.D = rnd.nextInt(10) > 4;
			k.L = rnd.nextInt(10) > 4;
			k.R = rnd.nextInt(10) > 4;
		}
		return k;
	}

	/**
	 * Turns an Action name into the command string given to commandCall; "STAND_A" gives "A".
	 * Names that match no branch, or only a branch with an empty body, are returned unchanged, so
	 * "STAND" gives "STAND".
	 */
	private String actionToCall(String s) {

		if (s.equals("STAND_GUARD")) {
			return "4";
		} else if (s.equals("CROUCH_GUARD")) {
			return "1";
		} else if (s.equals("BACK_STEP")) {
			return "4 5 4";
		} else if (s.equals("FOR_JUMP")) {
			return "9";
		} else if (s.equals("BACK_JUMP")) {
			return "7";
		} else if (s.equals("AIR_GUARD")) {
			return "7";
		} else if (s.equals("FORWARD_WALK")) {
			return "6";
		} else if (s.equals("CROUCH")) {
			return "2";
		} else if (s.equals("STAND_B")) {
			return "B";
		} else if (s.equals("STAND_A")) {
			return "A";
		} else if (s.equals("CROUCH_FA")) {
			return "3 _ A";
		} else if (s.equals("CROUCH_B")) {
			return "2 _ B";
		} else if (s.equals("CROUCH_A")) {
			return "2 _ A";
		} else if (s.equals("CROUCH_FB")) {
			return "3 _ B";
		} else if (s.equals("JUMP")) {
			return "8";
		} else if (s.equals("DASH")) {
			return "6 5 6";
		} else if (s.equals("THROW_B")) {
			return "4 _ B";
		} else if (s.equals("THROW_A")) {
			return "4 _ A";
		} else if (s.equals("STAND_FA")) {
			return "6 _ A";
		} else if (s.equals("STAND_FB")) {
			return "6 _ B";
		} else if (s.equals("AIR_FA")) {
			return "9 _ A";
		} else if (s.equals("AIR_FB")) {
			return "9 _ B";
		} else if (s.equals("AIR_UA")) {
			return "8 5 8 _ A";
		} else if (s.equals("AIR_UB")) {
			return "8 5 8 _ B";
		} else if (s.equals("AIR_DA")) {
			return "8 5 2 _ A";
		} else if (s.equals("AIR_DB")) {
			return "8 5 2 _ B";
		} else if (s.equals("AIR_D_DF_FA")) {
			return "8 2 3 6 _ A";
		} else if (s.equals("AIR_D_DF_FB")) {
			return "8 5 2 3 6 _ B";
		} else if (s.equals("AIR_D_DB_BA")) {
			return "8 5 2 1 4 _ A";
		} else if (s.equals("AIR_D_DB_BB")) {
			return "8 5 2 1 4 _ B";
		} else if (s.equals("STAND_D_DF_FA")) {
			return "2 3 6 _ A";
		} else if (s.equals("STAND_D_DF_FB")) {
			return "2 3 6 _ B";
		} else if (s.equals("STAND_D_DF_FC")) {
			return "2 3 6 _ C";
		} else if (s.equals("STAND_F_D_DFA")) {
			return "6 2 3 _ A";
		} else if (s.equals("STAND_F_D_DFB")) {
			return "6 2 3 _ B";
		} else if (s.equals("AIR_F_D_DFA")) {
			return "8 5 6 2 3 _ A";
		} else if (s.equals("AIR_F_D_DFB")) {
			return "8 5 6 2 3 _ B";
		} else if (s.equals("STAND")) {

		} else if (s.equals("CROUCH")) {

		} else if (s.equals("AIR")) {

		} else if (s.equals("DOWN")) {

		} else if (s.equals("CROUCH_FA")) {

		} else if (s.equals("CROUCH_FB")) {

		} else if (s.equals("RISE")) {

		} else if (s.equals("CROUCH_GUARD_RECOV")) {

		} else if (s.equals("STAND_GUARD_RECOV")) {

		} else if (s.equals("AIR_GUARD_RECOV")) {

		} else if (s.equals("CHANGE_DOWN")) {

		} else if (s.equals("LANDING")) {

		} else if (s.equals("THROW_SUFFER")) {

		} else if (s.equals("STAND_D_DB_BA")) {
			return "2 1 4 _ A";
		} else if (s.equals("STAND_D_DB_BB")) {
			return "2 1 4 _ B";
		} else if (s.equals("THROW_HIT")) {

		} else if (s.equals("THROW_SUFFER")) {

		} else if (s.equals("STAND_HIT")) {

		} else if (s.equals("CROUCH_HIT")) {

		} else if (s.equals("AIR_HIT")) {

		}

		return s;
	}

	@Override
	public String getCharacter() {
		return "ZEN";
	}

	@Override
	public void close() {
		// Keeps what was learned during the match in the knowledge file.
		learn.save();
	}

	/** Merges the files of a folder chosen in a dialog into CompiledData.csv inside it. */
	public static void main(String[] args) {
		compileGraphData(null);
	}

	/**
	 * Every file whose name lacks CompiledData is read, and each of its lines is prefixed with the
	 * last underscore part of its name before the first dot, so "a_b_c.txt" gives "c,". Cancelling
	 * the dialog writes nothing.
	 */
	private static void compileGraphData(JFrame frame) {
		String allLines = "";
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);

		if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File folder = fileChooser.getSelectedFile();
			File[] files = folder.listFiles();
			for (File f : files) {
				if (!f.getName().contains("CompiledData")) {
					String[] lines = read(f);
					String[] name = f.getName().split("\\.")[0].split("_");
					for (String line : lines) {
						allLines += name[name.length - 1] + "," + line + "\n";
					}
				}
			}
			// Written inside the chosen folder, where the skip above finds it on a rerun.
			String toname = folder.getAbsolutePath() + File.separator + "CompiledData.csv";
			write(new File(toname), allLines);
		}
	}
}
