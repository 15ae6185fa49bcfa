/*
 * Holds one fixed corner radius; getRadius ignores the bounds it is given and always returns that
 * value.
 */
package app.shape;

import android.graphics.RectF;

/**
 * The size of one corner: a fixed radius.
 */
public final class CornerTreatment {
    public final float radius;

    public CornerTreatment(float radius) {
        this.radius = radius;
    }

    public float getRadius(RectF bounds) {
        return radius;
    }
}
