/*
 * Builds rounded outlines of a 100 by 50 rectangle with equal corners through RoundedShapePath. It
 * compares the outlines by sampling points from Path.approximate. The same PathShapeDrawable
 * records the edge and corner operations and tracks pending intersection checks, and the test
 * expects those checks cleared and the recorded operations replayable.
 */
package app.shape;

import android.graphics.*;
import callback.WeatherCallback;
import host.RobolectricCase;
import org.junit.Test;
import treatment.EdgeTreatment;

public class RoundedShapePathTest extends RobolectricCase {
    private static boolean passes(Path p, float x, float y) {
        // approximate returns triples of (fraction, x, y), so the loop steps by 3 and reads x and
        // y at offsets 1 and 2.
        float[] a = p.approximate(0.1f);
        // A point counts as reached if any sample lies within 0.5 of it.
        for (int i = 0; i < a.length; i += 3) if (Math.hypot(a[i + 1] - x, a[i + 2] - y) < 0.5) return true;
        return false;
    }

    @Test
    public void roundedOutlineSnapshotsAndCornerCases() {
        RoundedShapePath shapes = new RoundedShapePath();
        PathShapeDrawable state = new PathShapeDrawable();
        // Marks bits 0 to 7 as pending, so the final check shows that building the path cleared
        // all of them.
        state.intersectionChecks.set(0, 8);
        // Each case is a corner radius and an interpolation. Radius 20 at 0.5 gives the same
        // effective radius of 10 as the first case.
        float[][] cases = {{10, 1}, {0, 1}, {20, 0.5f}};
        Path[] out = new Path[3];
        for (int i = 0; i < 3; i++) {
            CornerTreatment c = new CornerTreatment(cases[i][0]);
            EdgeTreatment t = new EdgeTreatment();
            shapes.buildPath(new ShapeAppearance(c, c, c, c, t, t, t, t), cases[i][1], new RectF(0, 0, 100, 50),
                    new WeatherCallback(state), out[i] = new Path());
        }
        // With radius 10, the top-right arc runs from (90, 0) around the centre (90, 10). Its
        // midpoint is (90 + 7.07, 10 - 7.07) = (97.07, 2.93).
        assertTrue(passes(out[0], 90, 0) && passes(out[0], 97.07f, 2.93f) && passes(out[0], 100, 40) && passes(out[0], 0, 40));
        // Rounded corners cut off the rectangle's own corner points.
        assertFalse(passes(out[0], 0, 0) || passes(out[0], 100, 50));
        assertTrue(passes(out[1], 0, 0) && passes(out[1], 100, 50));
        // Equal effective radii must give the same outline, within 0.01.
        assertArrayEquals(out[0].approximate(0.1f), out[2].approximate(0.1f), 0.01f);
        assertTrue(state.intersectionChecks.isEmpty());
        Path snapshots = new Path();
        // Replays the first recorded edge and corner operations into an empty path, which must
        // reach the points that the built outline reached.
        state.edgeOperations[0].applyToPath(new Matrix(), snapshots);
        state.cornerOperations[0].applyToPath(new Matrix(), snapshots);
        assertTrue(passes(snapshots, 90, 0) && passes(snapshots, 100, 10) && passes(snapshots, 100, 40));
    }
}
