/*
 * An ordered list of named linguistic variables, looked up by exact name; get returns the first
 * match, or null if none matches. graph() sets the graph that add(String) gives to each new
 * variable, so it must be called before adding by name.
 */
package ZalleTec;

import java.util.ArrayList;

public class LinguisticList
{
    ArrayList<LinguisticVariable> lingVars = new ArrayList<LinguisticVariable>();
    MemberGraph currentGraph;

    public LinguisticList graph(MemberGraph graph)
    {
        currentGraph = graph;
        return this;
    }

    public void clear(double value)
    {
        for (LinguisticVariable lingVar: lingVars)
        {
            lingVar.value = value;
        }
    }

    public LinguisticList add(LinguisticVariable var)
    {
        lingVars.add(var);
        return this;
    }

    public LinguisticList add(String name)
    {
        lingVars.add(new LinguisticVariable(name,currentGraph));
        return this;
    }

    public void addAll(LinguisticList list)
    {
        // Copies references, not variables, so both lists then share and update the same value
        // objects.
        this.lingVars.addAll(list.lingVars);
    }

    public LinguisticVariable get(String name)
    {
        for (LinguisticVariable var: lingVars)
        {
            if (var.name.equals(name))
            {
                return var;
            }
        }

        return null;
    }

}
