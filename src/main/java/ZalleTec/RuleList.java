/*
 * Builds rules from text and runs weighted-average inference. Function names in rules are matched,
 * ignoring case, against every member of the graphs given to the constructor. inference adds each
 * firing rule's strength times a centroid into the output values, then divides by the total
 * strength. Rules with a nested rule list feed into the same outputs through the scaled overload.
 */
package ZalleTec;

import java.util.ArrayList;

public class RuleList
{
    ArrayList<Rule> ruleList = new ArrayList<Rule>();
    ArrayList<MemberFunction> funcs = new ArrayList<MemberFunction>();
    LinguisticList reference = new LinguisticList();
    LinguisticList memory;

    public RuleList(MemberGraph... graphs)
    {
        for (int i=0;i<graphs.length;i++)
        {
            funcs.addAll(graphs[i].members);
        }
    }

    public RuleList addAll(LinguisticList list)
    {
        reference.addAll(list);
        return this;
    }


    public RuleList addRule(String ruleString)
    {
        Rule rule = new Rule();

        // The format is "if var func [OP], ... then var func, ...". Every occurrence of "if" is
        // removed and the text is split on every "then", so variable and function names must not
        // contain either word.
        ruleString = ruleString.replace("if","").trim();
        String[] args = ruleString.split("then");
        String[] condition = args[0].split(",");
        String[] effect = args[1].split(",");
        for (int i=0;i<condition.length;i++)
        {
            String[] params = condition[i].trim().split(" ");
            // A third token is read as the LogicalOperator name that links this antecedent to the
            // next, for example "health low AND".
            if (params.length > 2)
            {
                rule.add(new Antecedent(params[0],get(params[1]),LogicalOperator.valueOf(params[2])));
            }
            else
            {
                rule.add((new Antecedent(params[0],get(params[1]))));
            }
        }
        for (int i=0;i<effect.length;i++)
        {
            String[] params = effect[i].trim().split(" ");
            rule.add(new Consequent(params[0],get(params[1])));
        }

        ruleList.add(rule);
        return this;
    }

    private MemberFunction get(String name)
    {
        for (MemberFunction func: funcs)
        {
            if(func.name.equalsIgnoreCase(name))
            {
                return func;
            }
        }
        return null;
    }

    /**
     * Outputs are added to with +=, so they must start at zero. Example: strengths 0.2 and 0.6
     * with centroids 10 and 30 give (2 + 18) / 0.8 = 25. If no rule fires, the outputs are left
     * untouched.
     */
    public void inference(LinguisticList inList, LinguisticList outList)
    {
        double accumulatedFiringStrength = 0;
        for (int i=0;i<ruleList.size();i++)
        {
            Rule rule = ruleList.get(i);
            double firingStrength = rule.getRuleFiringStrength(inList);
            if (firingStrength > 0)
            {
                accumulatedFiringStrength += firingStrength;
                if (rule.effectBehaviour == null)
                {
                    for (Consequent con: rule.effect)
                    {
                        con.applyEffect(outList,firingStrength);
                    }
                }
                else
                {
                    rule.effectBehaviour.inference(inList,outList,firingStrength);
                }
            }
        }
        if (accumulatedFiringStrength == 0)
        {
            return;
        }
        for (LinguisticVariable outVar: outList.lingVars)
        {
            outVar.value /= accumulatedFiringStrength;
        }
    }

    public void inference(LinguisticList inList, LinguisticList outList, double firingStrength)
    {
        // Infer into a fresh copy of the outputs, then add it scaled by the firing strength
        LinguisticList outListSub = new LinguisticList();
        // The copy keeps the same names in the same order and starts each value at zero, so the
        // sums can be merged back by index.
        outListSub.graph(outList.currentGraph);
        for (LinguisticVariable variable: outList.lingVars)
        {
            outListSub.add(variable.name);
        }

        inference(inList,outListSub);
        for (LinguisticVariable variable: outListSub.lingVars)
        {
            // Scaling by the parent rule's strength makes the nested result count like one
            // consequent, since the outer call divides by the accumulated strength.
            variable.value *= firingStrength;
        }
        for (int i=0;i<outList.lingVars.size();i++)
        {
            outList.lingVars.get(i).value += outListSub.lingVars.get(i).value;
        }
    }

    public void memorize(LinguisticList inList)
    {
        this.memory = inList;
    }

}
