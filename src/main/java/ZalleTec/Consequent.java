package ZalleTec;

public class Consequent
{
    public Consequent(String lingVarOutput, MemberFunction func)
    {
        this.lingVarOutput = lingVarOutput;
        this.func = func;
    }

    String lingVarOutput;
    MemberFunction func;

    /**
     * Outputs accumulate across rules and are never reset here, so callers clear them before
     * inference. RuleList.inference later divides by the summed strengths.
     */
    public void applyEffect(LinguisticList outList, double firingStrength)
    {
        // The center of gravity for the top scaled version of the fuzzy set
        //is equal to the center of gravity of the unscaled original set.
        //
        //This essentially means we can treat our fuzzy sets like elements
        //with the weight of alpha (firingStrength).

        // Set value and this will be processed later
        outList.get(lingVarOutput).value += (firingStrength * (func.getCentroid()));
    }

}
