/*
 * Records outline pieces as operations while tracking where the current piece ends and the outward
 * normal there. reset starts a piece, lineTo and addArc extend it and update the end point and
 * shadow angle, addConnectingShadow turns only the angle, and applyToPath replays everything into
 * an android Path. Since the operations keep local coordinates, one recorded piece can be drawn
 * through different matrices.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * A piece of outline in local coordinates: a start point, then lines and arcs, kept as operations
 * so they can be drawn through any matrix. shadowAngle is the outward normal (degrees, clockwise
 * from +x) where the piece currently ends.
 */
public final class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float shadowAngle;
    public final ArrayList<PathOperation> operations = new ArrayList<>();

    /** Starts again at (startX, startY) with the given outward normal angle. */
    public void reset(float startX, float shadowAngle, float startY) {
        // The parameter order puts the angle between the two coordinates.
        this.startX = startX;
        this.startY = startY;
        // The end starts at the start point, so the first lineTo draws from (startX, startY).
        this.endX = startX;
        this.endY = startY;
        this.shadowAngle = shadowAngle;
        operations.clear();
    }

    public void lineTo(float x, float y) {
        // The line records the current end as its from point, so it can still start itself when
        // replayed onto an empty path.
        operations.add(new LineOperation(endX, endY, x, y));
        // A zero-length line keeps the previous shadow angle, since atan2 of (0, 0) gives no
        // direction.
        if (x != endX || y != endY) {
            // Walking clockwise, the outside lies 90 degrees counter-clockwise of the heading.
            shadowAngle = normalize((float) Math.toDegrees(Math.atan2(y - endY, x - endX)) + 270);
        }
        endX = x;
        endY = y;
    }

    /** Arc of the oval in (left, top, right, bottom); a line joins the current end to its start. */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcOperation arc = new ArcOperation(left, top, right, bottom, startAngle, sweepAngle);
        operations.add(arc);
        // For oval (0, 0, 20, 20), start 180 and sweep 90 end at 270 degrees: (10 + 10·0, 10 +
        // 10·(−1)) = (10, 0).
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = arc.cx + arc.rx * (float) Math.cos(end);
        endY = arc.cy + arc.ry * (float) Math.sin(end);
        // A positive sweep leaves the normal pointing outward along the radius at the end angle; a
        // zero or negative sweep turns it 180 degrees, e.g. start 0, sweep −90 gives 90.
        shadowAngle = normalize(sweepAngle > 0 ? startAngle + sweepAngle : startAngle + sweepAngle + 180);
    }

    /** Turns the shadow to the given angle (the outline itself is unchanged). */
    public void addConnectingShadow(float angle) {
        shadowAngle = normalize(angle);
    }

    public void applyToPath(Matrix transform, Path path) {
        for (PathOperation operation : operations) {
            operation.applyToPath(transform, path);
        }
    }

    private static float normalize(float angle) {
        // Java's % keeps the dividend's sign, so −90 stays −90 and is lifted to 270; 720 gives 0.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    /** On an empty path the line first moves to its own start. */
    static final class LineOperation extends PathOperation {
        final float fromX, fromY, x, y;

        LineOperation(float fromX, float fromY, float x, float y) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.x = x;
            this.y = y;
        }

        @Override
        public void applyToPath(Matrix transform, Path path) {
            // Both points are mapped in one call, giving the from and to points in target space.
            float[] p = {fromX, fromY, x, y};
            transform.mapPoints(p);
            if (path.isEmpty()) {
                path.moveTo(p[0], p[1]);
            }
            // On a non-empty path the from point is unused; the line runs from wherever the path
            // currently ends.
            path.lineTo(p[2], p[3]);
        }
    }

    /** Drawn as cubic segments of at most 90 degrees, so any matrix maps it exactly enough. */
    static final class ArcOperation extends PathOperation {
        final float cx, cy, rx, ry, startAngle, sweepAngle;

        ArcOperation(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
            // Centre and radii come from the bounding oval; (0, 0, 20, 10) gives centre (10, 5),
            // rx 10 and ry 5.
            cx = (left + right) / 2;
            cy = (top + bottom) / 2;
            rx = (right - left) / 2;
            ry = (bottom - top) / 2;
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        @Override
        public void applyToPath(Matrix transform, Path path) {
            // The sweep in quarter turns, rounded up, with a small tolerance so float error cannot
            // add a segment to an exact multiple: 90 gives 1, 100 gives 2, 270 gives 3, and 0
            // still gives 1.
            int segments = Math.max(1, (int) Math.ceil(Math.abs(sweepAngle) / 90f - 1e-4));
            // The step keeps the sweep's sign, so a negative sweep walks backwards.
            double step = Math.toRadians(sweepAngle) / segments;
            double a = Math.toRadians(startAngle);
            // Control-point distance for a circular arc of this step, 4/3·tan(step/4); a 90 degree
            // step gives about 0.5523, and a negative step gives a negative k.
            double k = 4.0 / 3.0 * Math.tan(step / 4);
            float[] p = {cx + rx * (float) Math.cos(a), cy + ry * (float) Math.sin(a)};
            transform.mapPoints(p);
            if (path.isEmpty()) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
            for (int i = 0; i < segments; i++) {
                double b = a + step;
                float cosA = (float) Math.cos(a), sinA = (float) Math.sin(a);
                float cosB = (float) Math.cos(b), sinB = (float) Math.sin(b);
                // Each control point is an end point pushed along its tangent (−sin, cos) by k,
                // then scaled by rx and ry, turning the circle into the oval.
                float[] q = {
                        cx + rx * (cosA - (float) k * sinA), cy + ry * (sinA + (float) k * cosA),
                        cx + rx * (cosB + (float) k * sinB), cy + ry * (sinB - (float) k * cosB),
                        cx + rx * cosB, cy + ry * sinB};
                transform.mapPoints(q);
                path.cubicTo(q[0], q[1], q[2], q[3], q[4], q[5]);
                a = b;
            }
        }
    }
}
