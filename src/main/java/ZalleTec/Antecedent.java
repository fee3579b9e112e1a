package ZalleTec;

/**
 * 
 * An Antecedent is the fuzzy equivalent of an If:
 * If <name> is MemberFunction
 * 
 *
 */
public class Antecedent
{
    public Antecedent(String lingVar, MemberFunction func)
    {
        this(lingVar,func,LogicalOperator.NONE);
    }
    public Antecedent(String lingVar, MemberFunction func, LogicalOperator op)
    {
        this.lingVar = lingVar;
        this.func = func;
        this.op = op;
    }
    String lingVar;
    MemberFunction func;

    /**
     * Joins this antecedent to the next one in the rule. The one exception is NOT on the first
     * antecedent, which negates it.
     */
    LogicalOperator op;

    /**
     * Membership degree of the named input in func. An unknown name makes get return null, and
     * this throws.
     */
    public double getAFire(LinguisticList varList)
    {
        LinguisticVariable variable = varList.get(lingVar);
        return func.getY(variable.value);
    }

}
