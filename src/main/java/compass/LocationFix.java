/*
 * Holds a group of doubles: three final bounds, a final minimum and a mutable current value,
 * target and velocity.
 */
package compass;

public final class LocationFix {
    public final double minValue;
    public double current;
    public double target;
    public double velocity;
    public final double upper;
    public final double lower;
    public final double range;

    /**
     * The extra argument is taken but not stored.
     */
    public LocationFix(double minValue, double current, double target, double velocity, double extra, double upper, double lower, double range) {
        this.minValue = minValue;
        this.current = current;
        this.target = target;
        this.velocity = velocity;
        this.lower = lower;
        this.upper = upper;
        this.range = range;
    }
}
