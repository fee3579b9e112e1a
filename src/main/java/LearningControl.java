/*
 * Keeps capped histories of own and opponent acts, and a sorted list of rated acts learnt from
 * hits landed and taken, which is saved to a knowledge file. whenHit and whenHitting credit a
 * matching rated act or add a new one. whenIUse and whenOpUses count uses. getBestAct picks the
 * rated act most like the predicted scenario. The when-methods read the newest history entry, so
 * addMyAct or addOpAct must run first, or ArrayList.get(-1) throws.
 */
import enumerate.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LearningControl {
	LittleFuzzy ai;
	private int howFarBackILook;
	/**
	 * Static, so every instance shares it and each constructor call overwrites it.
	 */
	static int thisGameUseThreshold;

	double similarityThreshold = 0.6;
	double battleFailThreshold = 0.2;

	ArrayList<Act> myActs = new ArrayList<>();
	ArrayList<Act> opActs = new ArrayList<>();

	ArrayList<RatedAct> myRatedActs = new ArrayList<>();
	ArrayList<RatedAct> opRatedActs = new ArrayList<>();
	ArrayList<RatedAct> allRatedActs = new ArrayList<>();

	RatedAct lastChosen;
	int lastChosenIndex;

	protected String knowledgeFile = "knowledge.txt";
	public LearningControl(LittleFuzzy ai, int howFarBackILook, int thisGameUseThreshold){
		this.ai = ai;
		this.howFarBackILook = howFarBackILook;
		LearningControl.thisGameUseThreshold = thisGameUseThreshold;
	}

	/**
	 * Builds the scenario from the predicted packs with no previous acts. It keeps the first act
	 * whose score is strictly higher than the best so far, starting from similarityThreshold, and
	 * returns null when no act beats 0.6.
	 */
	public RatedAct getBestAct(){
		Act act = new Act(ai.mePredicted, ai.opPredicted, null, null, 0,0);
		RatedAct successract = null;
		double similarity = similarityThreshold;
		for (int i=0; i<allRatedActs.size(); i++){
			RatedAct ract = allRatedActs.get(i);
			// Skips acts whose energyCost, recorded as an energy difference, would take current
			// energy below zero.
			if (ai.me.energy+ract.energyCost<0) {
				continue;
			}
			// skip acts that were used often this game but rarely worked
			if (ract.thisGameUses>=LearningControl.thisGameUseThreshold&&(double)ract.successes()/ract.uses()<=battleFailThreshold){
				System.out.println("======== useless");
				continue;
			}
			double sim = act.similarScenario(ract);
			if (similarity<sim){
				lastChosenIndex = i;
				similarity=sim;
				successract=ract;
				if (sim==1){
					break;
				}
			}
		}

		lastChosen = successract;
		return successract;
	}

	/**
	 * Links the new act to the newest entries of both histories before appending it. Its hitbox
	 * width is the current box width.
	 */
	public void addMyAct(){
		Act myAct=null;
		Act opAct=null;
		if (myActs.size()>0){
			myAct = myActs.get(lastItemIn(myActs));
		}
		if (opActs.size()>0){
			opAct = opActs.get(lastItemIn(opActs));
		}
		Act act = new Act(ai.me, ai.opponent, myAct, opAct,
				ai.me.box.right-ai.me.box.left, ai.me.energy-ai.myenergy);
		myActs.add(act);
		clean(myActs);
	}
	public void addOpAct(){
		Act myAct=null;
		Act opAct=null;
		if (myActs.size()>0){
			myAct = myActs.get(lastItemIn(myActs));
		}
		if (opActs.size()>0){
			opAct = opActs.get(lastItemIn(opActs));
		}
		// Roles are swapped so the act is seen from the opponent's side, including which previous
		// act counts as its own.
		Act act = new Act(ai.opponent, ai.me, opAct, myAct,
				ai.opponent.box.right-ai.opponent.box.left, ai.opponent.energy-ai.openergy);
		act.myCharacter = LittleFuzzy.OPCHAR;
		act.opCharacter = LittleFuzzy.MYCHAR;
		opActs.add(act);
		clean(opActs);
	}
	/**
	 * Caps history at howFarBackILook by dropping the oldest entries, then unlinks the new oldest
	 * entry so the chain does not reach removed acts.
	 */
	private void clean(ArrayList<Act> acts){
		 while (acts.size()>howFarBackILook){
			 acts.remove(0);
			 Act update = acts.get(0);
			 update.lastMyAct = null;
			 update.lastOpAct = null;
		 }
	}
	private int lastItemIn(Collection c){
		return c.size()-1;
	}
	public void whenHit(int damage){
		Act opAct = opActs.get(lastItemIn(opActs));
		RatedAct act = new RatedAct(opAct, damage);
		for (RatedAct match : allRatedActs){
			// A score above 0.9 counts as the same act; only the first match is credited.
			// Otherwise the act is stored as new, re-sorted and saved.
			if (match.similarAct(act)>0.9){
				match.successes++;
				match.thisGameSuccess++;
				System.out.println("Got hit");
				Collections.sort(allRatedActs);
				return;
			}
		}
		opRatedActs.add(act);
		allRatedActs.add(act);
		Collections.sort(allRatedActs);
		if (ai.lessonMode){
			ai.lessonAction = act.myAction;
			System.out.println("Move to learn: "+ai.lessonAction);
		}
		save();
	}
	public void whenHitting(int damage){
		RatedAct act = new RatedAct(myActs.get(lastItemIn(myActs)), damage);
		for (RatedAct match : allRatedActs){
			if (match.similarAct(act)>0.9){
				match.successes++;
				match.thisGameSuccess++;
				return;
			}
		}
		myRatedActs.add(act);
		allRatedActs.add(act);
		Collections.sort(allRatedActs);
		if (ai.lessonMode){
			System.out.println("Move learnt: "+act.myAction+" vs "+act.opAction);
		}
		save();
	}
	/**
	 * Only counts uses of acts already rated; it also fills in a hitbox width still at 0.
	 */
	public void whenIUse(Action action){
		RatedAct act = new RatedAct(myActs.get(lastItemIn(myActs)), 0);
		for (RatedAct match : allRatedActs){
			if (match.similarAct(act)>0.9){
				match.uses++;
				match.thisGameUses++;
				if (match.hitboxWidth==0){
					match.hitboxWidth = ai.me.box.right-ai.me.box.left;
				}
				return;
			}
		}
	}
	public void whenOpUses(Action action){
		RatedAct act = new RatedAct(opActs.get(lastItemIn(opActs)), 0);
		for (RatedAct match : allRatedActs){
			if (match.similarAct(act)>0.9){
				match.uses++;
				match.thisGameUses++;
				if (match.hitboxWidth==0){
					match.hitboxWidth = ai.opponent.box.right-ai.opponent.box.left;
				}
				return;
			}
		}
	}
	/**
	 * Writes the version 4 header and both sections; loaded acts are in these lists too, so they
	 * are written back.
	 */
	public void save(){
		String out = "<version> 4\n";
		out+="<myacts>\n";
		for (RatedAct act : myRatedActs){
			out+=act.toString()+"\n";
		}
		out+="<opacts>\n";
		for (RatedAct act : opRatedActs){
			out+=act.toString()+"\n";
		}
		ai.write(knowledgeFile, out);
	}
	public void load(){
		String[] lines = ai.read(knowledgeFile);
		if (lines==null){
			return;
		}
		// A file with fewer than two lines is ignored; with no header line, version 1 is assumed.
		if (lines.length<2) return;
		boolean my=false;
		int version = 1;
		for (int i=0; i<lines.length; i++) {
			String line = lines[i];
			if (line.startsWith("<version>")) {
				// Skips the 9 characters of "<version>".
				version = Integer.parseInt(line.substring(9).trim());
				continue;
			}
			if (line.equals("<myacts>")){
				my=true;
				continue;
			} else if (line.equals("<opacts>")){
				my=false;
				continue;
			}
			RatedAct act = RatedAct.parse(line, version);
			// In version 3 files, opponent-section acts have their character names swapped on
			// load.
			if (!my&&version==3) {
				String temp = act.myCharacter;
				act.myCharacter = act.opCharacter;
				act.opCharacter = temp;
			}
			act.priorKnowledge = true;
			if (my){
				myRatedActs.add(act);
			}else{
				opRatedActs.add(act);
			}
			allRatedActs.add(act);
		}
	}
}
