/*
 * Base class for a fuzzy controller: the constructor calls create() to build the rules, and infer
 * runs them. create() therefore runs before the subclass's own field initializers.
 */
package ZalleTec;

public abstract class ZalleTec
{
    public ZalleTec()
    {
        rules = create();
    }

    RuleList rules;

    /**
     * Construction for the rules
     *
     */
    public abstract RuleList create();

    public LinguisticList infer(LinguisticList in, LinguisticList out)
    {
        rules.inference(in,out);
        return out;
    }

}
