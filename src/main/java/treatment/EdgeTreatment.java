/*
 * Resets the path at the corner's start and, only when the scaled radius is positive, adds one
 * quarter arc, so the shape builder receives the finished corner outline in local coordinates.
 */
package treatment;

import app.shape.ShapePath;

/**
 * Draws one rounded corner in its local frame: x runs along the next edge, y into the shape. The
 * arc goes from (0, r) to (r, 0) around (r, r), r being the radius scaled by the interpolation.
 */
public class EdgeTreatment {
    public void buildCornerPath(float interpolation, float radius, ShapePath path) {
        float r = radius * interpolation;
        // Outward normal at the start is 180 degrees (-x), so the shadow starts there.
        path.reset(0, 180, r);
        // A zero radius or a zero interpolation leaves only the reset start point, which draws a
        // square corner.
        if (r > 0) {
            path.addArc(0, 0, 2 * r, 2 * r, 180, 90);
        }
    }
}
