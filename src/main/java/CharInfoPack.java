/*
 * Holds one fighter's state for a frame, and prediction extrapolates it forward a given number of
 * frames. It assumes speed keeps changing by the difference between prevSpeed and speed, and uses
 * the bottom of the static neutral box as the floor. When the fighter lands or its remaining
 * frames run out, the state and action fall back to neutral's. neutral must be set before
 * prediction or predict is called.
 */
import enumerate.Action;
import enumerate.State;

import fighting.Attack;

import java.util.ArrayList;

public class CharInfoPack {
	State state;
	Attack attack;
	Action action;
	HitBox box;
	Speed speed;
	Speed prevSpeed;
	int hp;
	int energy;
	int remainingFrames;
	static CharInfoPack neutral;
	static ArrayList<Action> actionsWitnessed = new ArrayList<>();
	static ArrayList<Integer> attacksWitnessed = new ArrayList<>();
	static HitBox mem = null;
	boolean onGround;
	public CharInfoPack(State state, Attack attack, Action action, HitBox box, Speed speed, Speed prev, int hp, int energy, int remainingFrames){
		this.state = state;
		this.attack = attack;
		this.action = action;
		this.box = box;
		this.speed = speed;
		// A null previous speed means zero acceleration in prediction.
		if (prev==null) {
			this.prevSpeed = speed;
		}else {
			this.prevSpeed = prev;
		}
		this.hp = hp;
		this.energy = energy;
		this.remainingFrames = remainingFrames;
	}
	public CharInfoPack prediction(int frames){
		// For example, speed.x 4, prevSpeed.x 2 and 3 frames give xAccell 6 and a new x speed of
		// 10; the box then moves by that new speed times the frames.
		int xAccell = (speed.x-prevSpeed.x)*frames;
		int yAccell = (speed.y-prevSpeed.y)*frames;
		Speed nspeed = new Speed(speed.x+xAccell,speed.y+yAccell);
		HitBox nbox = predict(box,nspeed,frames);
		State nstate;
		// onGround was just set by the predict call above, so the two steps must stay in this
		// order.
		if (onGround && state.equals(State.AIR)) {
			nstate = CharInfoPack.neutral.state;
		}else {
			nstate = this.state;
		}
		Action naction;
		if (frames>=this.remainingFrames) {
			naction = CharInfoPack.neutral.action;
		}else {
			naction = this.action;
		}
		Attack nattack;
		if (this.attack == null) {
			nattack = null;
		}else {
			int predAttackFrame = this.attack.getNowFrame()+frames;
			// The attack is dropped once its predicted frame passes its active frame count.
			if (predAttackFrame > attack.getActive()) {
				nattack = null;
			}else {
				nattack = this.attack;
			}
		}
		return new CharInfoPack(nstate, nattack, naction, nbox, nspeed, this.speed, this.hp, this.energy, this.remainingFrames-frames);
	}
	public HitBox predict(HitBox box, Speed speed, int frames){
		HitBox pbox = box.getMovedBox(speed.x*frames,speed.y*frames);
		// A box predicted below the neutral bottom is pushed back up onto it.
		if (pbox.bottom>CharInfoPack.neutral.box.bottom) {
			pbox = pbox.getMovedBox(0, CharInfoPack.neutral.box.bottom-pbox.bottom);
		}
		// This sets onGround on this pack, not on the box or pack being built.
		onGround = pbox.bottom==CharInfoPack.neutral.box.bottom;
		return pbox;
	}
	@Override
	public String toString() {
		return attack==null?"":attack.getActive()+"";
	}
}
