/*
 * Pairs a move (an Act) with the damage it produced and its success and use counts, and reads and
 * writes it as colon-separated text so parse can rebuild what toString writes. successes() and
 * uses() choose between lifetime counts and this-game counts. compareTo uses those counts so that
 * moves with a better success rate and damage come first, and prior-knowledge moves come last.
 */
import enumerate.Action;
import enumerate.State;

public final class RatedAct extends Act implements Comparable<RatedAct>
{
  /**
   * Leaves successes and uses at their default of 1, which gives a rate of 1/1.
   */
  public RatedAct(Act act, int damage)
  {
    super(act);
    this.damage = damage;
  }

  public RatedAct(Act act, int damage, int successes)
  {
    this(act, damage, successes, 1);
  }

  public RatedAct(Act act, int damage, int successes, int uses)
  {
    super(act);
    this.damage = damage;
    this.successes = successes;
    this.uses = uses;
  }

  public boolean successful()
  {
    // Any nonzero damage counts as a success, negative values included.
    return damage != 0;
  }

  // Parses the colon separated form written by toString(); the hitbox width field is present
  // from version 2 on and the energy cost field from version 3 on.
  public static RatedAct parse(String line, int version)
  {
	int x = 0;
    String[] args = line.split(":");
    String myCharacter = "ZEN", opCharacter = "ZEN";
    // A character name in the second field means both character fields are present, so every later
    // index shifts by two; otherwise both characters stay ZEN.
    if (isCharacter(args[1]))
    {
	  myCharacter = args[1];
	  opCharacter = args[2];
      x = 2;
    }

    int successRate = Integer.valueOf(args[x+1]), uses = Integer.valueOf(args[x+2]);
    Action myAction = Action.valueOf(args[x+3]), opAction = Action.valueOf(args[x+4]);
    int dist = Integer.valueOf(args[x+5]);
    int hitboxWidth = 0;
    // x is bumped after each optional field is read. With version 3 and characters, the states
    // land at args[10] and args[11], which matches the order toString writes.
    if (version >= 2) { hitboxWidth = Integer.valueOf(args[x+6]); x++; }
    int energyCost = 0;
    if (version >= 3) { energyCost = Integer.valueOf(args[x+6]); x++; }
    State myState = State.valueOf(args[x+6]), opState = State.valueOf(args[x+7]);
    int success = Integer.valueOf(args[x+8]);

    Act lastMyAct = null, lastOpAct = null;

    // StringBuilder writes a null Act as <null>, so that token marks an absent previous move; any
    // other value is taken out whole by getSubAct.
    if (!args[x+9].startsWith("<null>"))
    {
      lastMyAct = Act.create(Act.getSubAct(line, 0), version);
    }
    if (!args[x+10].startsWith("<null>"))
    {
      lastOpAct = Act.create(Act.getSubAct(line, 1), version);
    }

    Act base = new Act(myAction, opAction, dist, myState, opState, hitboxWidth, energyCost);
    base.lastMyAct = lastMyAct;
    base.lastOpAct = lastOpAct;
    base.myCharacter = myCharacter;
	base.opCharacter = opCharacter;

    // Raises uses to at least successes so the rate never goes above 1. For example, 5 successes
    // over 3 uses is stored as 5 over 5.
    if (uses < successRate) uses = successRate;

    return new RatedAct(base, success, successRate, uses);
  }

  @Override
  public String toString()
  {
    return new StringBuilder("RatedAct:").append(myCharacter).append(":").append(opCharacter). append(":").append(successes).append(":").append(uses).append(":").
      append(myAction.name()).append(":").append(opAction.name()).append(":").
      append(dist).append(":").append(hitboxWidth).append(":").
      append(energyCost).append(":").
      append(myState.name()).append(":").append(opState.name()).append(":").
      append(damage).append(":").
      append("<").append(lastMyAct).append(">:").
      append("<").append(lastOpAct).append(">").toString();
  }

  final int damage;
  int successes = 1;
  int uses = 1;
  
  
  boolean priorKnowledge = false;
  int thisGameSuccess = 1;
  int thisGameUses = 1;
  
  public int successes()
  {
	  // Once this game's use count reaches the LearningControl threshold, the per-game counters
	  // replace the lifetime ones. uses() runs the same test, so the two values always come from
	  // the same source.
	  if (thisGameUses >= LearningControl.thisGameUseThreshold)
	  {
		  return thisGameSuccess;
	  }
	  else
	  {
		  return successes;
	  }
  }
  
  public int uses()
  {
	  if (thisGameUses >= LearningControl.thisGameUseThreshold)
	  {
		  return thisGameUses;
	  }
	  else
	  {
		  return uses;
	  }
  }

  @Override
  public int compareTo(RatedAct other)
  {
	// Moves from prior knowledge sort after moves that are not;
	// otherwise moves are compared greedily by success rate and damage.
	  if (this.priorKnowledge)
	  {
		  if (!other.priorKnowledge) return 1;
	  }
	  else if (other.priorKnowledge) return -1;
	  
    // Positive when other is better, so a sort puts better moves first. For example, other at 1/2
    // with damage 10 against this at 1/1 with damage 0 gives 50*(0.5-1)+10 = -15, so this sorts
    // first; the cast truncates toward zero.
    return (int)(50.0 * ((double)other.successes()/other.uses() - (double)this.successes()/this.uses()) + other.damage - this.damage);
  }
  
  public static Act create(String line, int version)
  {
	  return RatedAct.parse(line, version);
  }
}
