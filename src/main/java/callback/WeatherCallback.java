/*
 * Holds one object for its reader with no behaviour of its own; target is fixed at construction.
 */
package callback;

/**
 * Holds one target object for its reader: RoundedShapePath records the built outline's edge and
 * corner snapshots into the PathShapeDrawable held here.
 */
public final class WeatherCallback {
    public final Object target;

    public WeatherCallback(Object target) {
        this.target = target;
    }
}
