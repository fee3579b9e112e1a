/*
 * A named variable with a mutable numeric value, which starts at zero unless one is given, plus
 * its member graph.
 */
package ZalleTec;

public class LinguisticVariable
{
    public LinguisticVariable(String name, MemberGraph graph)
    {
        this(name,graph,0);
    }
    public LinguisticVariable(String name, MemberGraph graph, double value)
    {
        this.name = name;
        this.graph = graph;
        this.value = value;
    }
    String name;
    MemberGraph graph;
    public double value;
}
