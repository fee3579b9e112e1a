package ZalleTec;

public class MemberFunction
{
    public MemberFunction(String name, double centroid)
    {
        // All four points equal, so getY is 0 everywhere. The centroid must be stored explicitly.
        this(name,centroid,centroid,centroid,centroid);
        this.centroid = centroid;
    }

    public MemberFunction(String name, double a, double b, double c, double d)
    {
        this.name = name;
        this.a = a; this.b = b; this.c = c; this.d = d;
    }
    String name;
    double a,b,c,d;
    /**
     * Smallest positive double, marking a centroid that has not been computed yet.
     */
    double centroid = Double.MIN_VALUE;

    static int CENPRES = 100;//The centroid precision value

    public static MemberFunction singleton(String name, double centroid)
    {
        return new MemberFunction(name,centroid);
    }

    public static MemberFunction triangle(String name, double a, double bc, double d)
    {
        return new MemberFunction(name,a,bc,bc,d);
    }

    public static MemberFunction leftShoulder(String name, double c, double d)
    {
        // Integer.MIN_VALUE stands for an open left end, so y is 1 for every x up to c.
        return new MemberFunction(name,Integer.MIN_VALUE,Integer.MIN_VALUE,c,d);
    }

    public static MemberFunction rightShoulder(String name, double a, double b)
    {
        return new MemberFunction(name,a,b,Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

    public double getA(){return a;}
    public double getB(){return b;}
    public double getC(){return c;}
    public double getD(){return d;}

    /***
     * Get the function y value at a certain point x
     * @param x The point x
     * @return The value y
     */
    public double getY(double x)
    {
        // Both ends are exclusive: x equal to a or d gives 0, even for a vertical edge.
        if (x <= a) return 0;
        if (x >= d) return 0;
        if (x < b && b != a)
        {
            return (x - a) / (b - a);
        }
        if (x > c && d != c)
        {
            return (d - x) / (d - c);
        }

        //else
        return 1;
    }

    /**
     * Inverts one edge for y between 0 and 1. Example: a=0, b=5 rising, y=0.5 gives 2.5.
     */
    public double getX(double y,boolean risingEdge)
    {
        if (risingEdge)
        {
            //rising edge
            if (y == 0) return a;
            else if (y == 1) return b;
            //(x-a)/(b-a) = y
            //x = (b-a)*y + a
            return (y * (b - a)) + a;
        }
        else
        {
            //dropping edge
            if (y == 0) return d;
            else if (y == 1) return c;
            // (d-x)/(d-c) = y
            // d-x = y*(d-c)
            // x = d-y*(d-c)
            return d - (y *(d-c));
        }
    }

    /***
     * Get the centroid of the function.
     *
     * @return
     */
    public double getCentroid()
    {
        if (centroid != Double.MIN_VALUE) return centroid;
        else if (b - a == d - c) return b + ((c-b)/2.0); //Symmetrical function

        double sumA = 0; //sum of (y * x)
        double sumB = 0; //sum of (y)
        // CENPRES samples from a to d. The small epsilon keeps d in the loop despite rounding. The
        // result is cached in centroid.
        double slice = (d - a) / (CENPRES - 1);
        for (double x = a; x <= d + 0.0000001; x += slice)
        {
            double y = getY(x);
            sumA += (y*x);
            sumB += y;
        }
        centroid = sumA/sumB;
        return centroid;
    }

}
