/*
 * A fuzzy rule holds a list of antecedents and a list of consequents. Its firing strength is built
 * by folding each antecedent's membership into a running value, using the operator stored on the
 * antecedent before it.
 */
package ZalleTec;

import java.util.ArrayList;

/**
 * 
 * A fuzzy rule: antecedents combined by their logical operators,
 * and consequents applied with the resulting firing strength.
 * 
 *
 */
public class Rule
{
    public Rule()
    {
        condition = new ArrayList<Antecedent>();
        effect = new ArrayList<Consequent>();
        // When this is set, RuleList runs this nested rule list in place of the rule's own
        // consequents.
        effectBehaviour = null;
        ruleWeight = 1.0;
    }

    ArrayList<Antecedent> condition;
    ArrayList<Consequent> effect;

    RuleList effectBehaviour;

    double ruleWeight;

    /**
     * Worked example: A=0.7 with op AND, then B=0.4, gives min 0.4; with OR it gives 0.7; with
     * NAND it gives min(1-0.4, 0.7) = 0.6. An empty condition list gives 0.
     */
    public double getRuleFiringStrength(LinguisticList varList)
    {
        double firingStrength = 0;

        for (int i=0;i<condition.size();i++)
        {
            double aFire = condition.get(i).getAFire(varList);
            if (i>0)
            {
                switch(condition.get(i-1).op)
                {
                    case AND:
                    // As a connector, NOT takes the minimum just like AND and does not invert.
                    // Inversion only happens for NOT on the first antecedent.
                    case NOT:
                        firingStrength = Math.min(aFire,firingStrength);
                        break;
                    case OR:
                        firingStrength = Math.max(aFire,firingStrength);
                        break;
                    case NAND:
                        firingStrength = Math.min(1-aFire,firingStrength);
                        break;
                    case NOR:
                        firingStrength = Math.max(1-aFire,firingStrength);
                        break;
                    default:
                        // NONE, THEN and any other operator drop the earlier result and keep only
                        // the current antecedent's value.
                        firingStrength = aFire;
                }
            }
            else
            {
                if (condition.get(i).op == LogicalOperator.NOT)
                {
                    firingStrength = 1 - aFire;
                }
                else
                {
                    firingStrength = aFire;
                }
            }

        }

        return firingStrength;
    }

    public Rule add(Antecedent ant)
    {
        condition.add(ant);
        return this;
    }

    public Rule add(Consequent con)
    {
        effect.add(con);
        return this;
    }

}
