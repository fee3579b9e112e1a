/**
 * Holds two integer components, x and y, set by the constructor.
 */
public class Speed
{
    public Speed(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    int x;
    int y;
}
