/*
 * A set of membership functions on one axis. Its combined curve at any x is the highest member
 * value there, and its centroid is a sampled weighted average of that curve. bool() and dir()
 * build fixed singleton sets, and get finds a member by exact name.
 */
package ZalleTec;

import java.util.ArrayList;

public class MemberGraph
{
    public MemberGraph(ArrayList<MemberFunction> members)
    {
        this.members = members;
    }

    public static MemberGraph bool()
    {
        ArrayList<MemberFunction> members = new ArrayList<MemberFunction>();
        members.add(MemberFunction.singleton("false", 0));
        members.add(MemberFunction.singleton("true", 1));
        return new MemberGraph(members);
    }

    public static MemberGraph dir()
    {
        ArrayList<MemberFunction> members = new ArrayList<MemberFunction>();
        members.add(MemberFunction.singleton("forward", 1));
        members.add(MemberFunction.singleton("none", 0));
        members.add(MemberFunction.singleton("backward", -1));
        return new MemberGraph(members);
    }

    ArrayList<MemberFunction> members;
    double getCentroid()
    {
        double sumA = 0; //sum of (y * x)
        double sumB = 0; //sum of (y)

        // The sampling range runs from the first member's a to the last member's d, so members
        // must be listed from left to right.
        double a = members.get(0).getA();
        double d = members.get(members.size()-1).getD();

        // The range is split into CENPRES - 1 equal slices. The small tolerance on the loop bound
        // keeps floating-point drift from skipping the final sample at d.
        double slice = (d - a) / (MemberFunction.CENPRES - 1);
        for (double x = a; x <= d + 0.0000001; x += slice)
        {
            double y = getY(x);
            sumA += (y*x);
            sumB += y;
        }
        return (sumA/sumB);
    }

    /**
     * Fuzzy union: returns the largest membership any member gives at x, or 0 if none is positive.
     */
    double getY(double x)
    {
        double max = 0;
        for (int i=0;i<members.size();i++)
        {
            double y = members.get(i).getY(x);
            if (y > max) max = y;
        }

        return max;
    }

    public MemberFunction get(String name)
    {
        for (MemberFunction func: members)
        {
            if (func.name.equals(name))
            {
                return func;
            }
        }
        return null;
    }


}
