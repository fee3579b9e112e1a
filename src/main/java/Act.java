/*
 * Records one fighter's action in context: both actions, their distance, both states, the hitbox
 * width, the energy cost, the two character names and links to the previous own and opponent acts,
 * which form a chain back in time. similarScenario scores how alike two acts are from 0 to 1 and
 * recurses through the linked previous acts. similarAct also requires the same own action.
 * toString writes a colon-separated form with previous acts nested in angle brackets. create
 * parses that form back, using getSubAct for the nested parts and a version number to decide which
 * optional fields are present.
 */
import enumerate.Action;
import enumerate.State;

public class Act{
	final Action myAction;
	final Action opAction;
	final int dist;
	final State myState;
	final State opState;
	/**
	 * Null when there is no predecessor, which similarScenario scores as a flat 0.5 instead of
	 * recursing.
	 */
	Act lastMyAct=null;
	Act lastOpAct=null;
	int hitboxWidth;
	int energyCost;
	String myCharacter = "ZEN";
	String opCharacter = "ZEN";
	public Act(Action myAction, Action opAction, int dist, State myState, State opState, int hitboxWidth, int energyCost) {
		this.myAction=myAction;
		this.opAction=opAction;
		this.dist = dist;
		this.myState = myState;
		this.opState = opState;
		this.hitboxWidth = hitboxWidth;
		this.energyCost = energyCost;
		myCharacter = LittleFuzzy.MYCHAR;
		opCharacter = LittleFuzzy.OPCHAR;
	}
	/**
	 * dist is the horizontal gap from HitBox.distance, so it goes negative when the two boxes
	 * overlap.
	 */
	public Act(CharInfoPack owner, CharInfoPack ownerOpponent, Act lastMyAct, Act lastOpAct, int hitboxWidth, int energyCost) {
		this.myAction = owner.action;
		this.opAction = ownerOpponent.action;
		this.dist = owner.box.distance(ownerOpponent.box);
		this.myState = owner.state;
		this.opState = ownerOpponent.state;
		this.hitboxWidth = hitboxWidth;
		this.energyCost = energyCost;
		this.lastMyAct = lastMyAct;
		this.lastOpAct = lastOpAct;
		myCharacter = LittleFuzzy.MYCHAR;
		opCharacter = LittleFuzzy.OPCHAR;
	}
	public Act(Act copy){
		this.myAction=copy.myAction;
		this.opAction=copy.opAction;
		this.dist = copy.dist;
		this.myState = copy.myState;
		this.opState = copy.opState;
		this.lastMyAct = copy.lastMyAct;
		this.lastOpAct = copy.lastOpAct;
		this.hitboxWidth = copy.hitboxWidth;
		this.energyCost = copy.energyCost;
		myCharacter = copy.myCharacter;
		opCharacter = copy.opCharacter;
	}
	public Act(Act copy, Act lastMyAct, Act lastOpAct){
		this.myAction=copy.myAction;
		this.opAction=copy.opAction;
		this.dist = copy.dist;
		this.myState = copy.myState;
		this.opState = copy.opState;
		this.hitboxWidth = copy.hitboxWidth;
		this.energyCost = copy.energyCost;
		myCharacter = copy.myCharacter;
		opCharacter = copy.opCharacter;
		this.lastMyAct = lastMyAct;
		this.lastOpAct = lastOpAct;
	}
	public double similarScenario(Act act){
		double val=0;
		if (opAction.name().equals(act.opAction.name())) {
			val+=0.5;
		}
		if (myCharacter.equals(act.myCharacter)) {
			val+=1;
		}
		if (opCharacter.equals(act.opCharacter)) {
			val+=0.5;
		}
		// Allows a gap difference of a quarter of the other act's hitbox width (integer division),
		// then takes 0.1 per further unit with no lower bound; for example, distances 50 and 80
		// with width 40 give 30-10=20, so this term is 1-2.0=-1.
		val+=1-Math.max(0, Math.abs(dist-act.dist)-act.hitboxWidth/4)/10.0;
		if (opState==act.opState) {
			val+=1;
		}
		if (lastMyAct!=null&&act.lastMyAct!=null) {
			val+=lastMyAct.similarScenario(act.lastMyAct);
		}else {
			val+=0.5;
		}
		if (lastOpAct!=null&&act.lastOpAct!=null) {
			val+=lastOpAct.similarScenario(act.lastOpAct);
		}else {
			val+=0.5;
		}
		// Six weighted parts each top out at 1 when the recursive scores are 1, so dividing by 6
		// maps a full match to 1.0; with no previous acts the best possible score is 5/6.
		val/=6.0f;
		return val;
	}
	public double similarAct(Act act){
		if (!myAction.name().equals(act.myAction.name())) {
			return 0;
		}
		return similarScenario(act);
	}

	/**
	 * Returns null for the literal "null" and also when any parse step throws, after printing the
	 * trace.
	 */
	public static Act create(String s, int version){
		try {
			if (s.equals("null")) {
				return null;
			}
			String[] args = s.split(":");
			int x = 0;
			// args[0] is the leading tag; when args[1] is a known character name, the two names
			// occupy args[1..2] and every later index shifts by 2.
			if (isCharacter(args[1])) {
				x = 2;
			}
			Action myAction = Action.valueOf(args[x+1]);
			Action opAction = Action.valueOf(args[x+2]);
			int dist = Integer.valueOf(args[x+3]);
			int hitboxWidth = 0;
			// Version 2 adds hitbox width and version 3 adds energy cost, each shifting later
			// fields by one; older records leave them at 0.
			if (version>=2) {
				hitboxWidth = Integer.valueOf(args[x+4]);
				x++;
			}
			int energyCost = 0;
			if (version>=3) {
				energyCost = Integer.valueOf(args[x+4]);
				x++;
			}
			State myState = State.valueOf(args[x+4]);
			State opState = State.valueOf(args[x+5]);
			Act lastMyAct = null;
			Act lastOpAct = null;
			// A nested act's first token begins with "<", and "<null>" marks an absent
			// predecessor; otherwise the bracketed text is cut out whole and parsed recursively.
			if (!args[x+6].equals("<null>")) {
				lastMyAct = create(getSubAct(s, 0), version);
			}
			if (!args[x+7].equals("<null>")) {
				lastOpAct = create(getSubAct(s, 1), version);
			}
			Act created = new Act(myAction,opAction,dist,myState,opState,hitboxWidth,energyCost);
			created.lastMyAct = lastMyAct;
			created.lastOpAct = lastOpAct;
			if (isCharacter(args[1])) {
				created.myCharacter = args[1];
				created.opCharacter = args[2];
			}
			return created;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static boolean isCharacter(String s) {
		return s.equals("GARNET")||s.equals("KFM")||s.equals("LUD")||s.equals("ZEN");
	}
	/**
	 * Scans from the first '<' while tracking nesting depth, and returns the inside of the
	 * index-th top-level bracket group; for "A:<x:<y>>:<z>", index 0 gives "x:<y>" and index 1
	 * gives "z". If that group is never closed, it returns everything after the last top-level
	 * '<'.
	 */
	protected static String getSubAct(String s, int index) {
		int open=0;
		int close=0;
		int openIndex=0;
		for (int i=s.indexOf('<'); i<s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<') {
				if (open==0) {
					openIndex = i;
				}
				open++;
			}else if (c=='>') {
				open--;
				if (open==0) {
					if (close == index) {
						return s.substring(openIndex+1,i);
					}
					close++;
				}
			}
		}
		return s.substring(openIndex+1);
	}
	/**
	 * Character names are not written; a null previous act prints as "<null>", which matches the
	 * check in create.
	 */
	@Override
	public String toString(){
		return "Act:"+
				myAction.name()+":"+
				opAction.name()+":"+
				dist+":"+
				hitboxWidth+":"+
				energyCost+":"+
				myState.name()+":"+
				opState.name()+":<"+
				lastMyAct+">:<"+
				lastOpAct+">";
	}
}
