package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

import callback.WeatherCallback;
import treatment.EdgeTreatment;

/**
 * Generates a composite {@link Path} from a {@link ShapeAppearance} by combining
 * edge and corner treatments around a rectangular bounds.
 * Manages matrices, temporary paths, and edge/corner data.
 */
public final class RoundedShapePath {

    /** Four ShapePath objects for each edge. */
    public final ShapePath[] edges = new ShapePath[4];

    /** Matrices for transforming edge paths. */
    public final Matrix[] edgeMatrices = new Matrix[4];

    /** Matrices for transforming corner paths. */
    public final Matrix[] cornerMatrices = new Matrix[4];

    /** Temporary PointF reused for layout calculations. */
    public final PointF point = new PointF();

    /** Path collecting the corner paths that were clipped to the bounds. */
    public final Path edgePath = new Path();

    /** Temporary Path for rectangle bounds. */
    public final Path rectPath = new Path();

    /** Temporary ShapePath reused for each corner. */
    public final ShapePath tempEdge = new ShapePath();

    /** Temporary float array reused for matrix point mapping. */
    public final float[] mappedPoints = new float[2];

    /** Temporary float array for second set of mapped points. */
    public final float[] mappedPoints2 = new float[2];

    /** Temporary Path reused in per-edge and per-corner operations. */
    public final Path tempPath = new Path();

    /** Temporary Path reused for building composite edge paths. */
    public final Path boundsPath = new Path();

    /** Whether corner paths that overlap the edges are clipped to the bounds. */
    public final boolean clipEnabled = true;

    /**
     * Slot i is used for one corner everywhere: 0 top-right, 1 bottom-right, 2 bottom-left, 3
     * top-left. The edges and matrices are made once and reused by every buildPath call.
     */
    public RoundedShapePath() {
        for (int i = 0; i < 4; i++) {
            edges[i] = new ShapePath();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    /**
     * Build path.
     * @param appearance the shape appearance
     * @param interpolation path interpolation
     * @param bounds bounds for the shape
     * @param shapeState receiver of the generated path operations, may be null
     * @param outputPath output path
     */
    public final void buildPath(
            ShapeAppearance appearance,
            float interpolation,
            RectF bounds,
            WeatherCallback shapeState, Path outputPath) {
        // Output and scratch paths are rewound first, so nothing from an earlier build carries
        // over. rectPath holds the bounds as a clockwise rectangle.
        outputPath.rewind();
        edgePath.rewind();
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; ++i) {
            CornerTreatment corner = pickCornerTreatment(appearance, i);
            // The radius comes from the corner treatment, but the geometry for slot i is built by
            // the edge treatment into edges[i].
            float radius = corner.getRadius(bounds);
            EdgeTreatment treatment = pickEdgeTreatment(appearance, i);
            treatment.buildCornerPath(interpolation, radius, edges[i]);
            // Gives 90, 180, 270 and 0 degrees for i = 0..3, so each local path's x-axis follows
            // the outline clockwise from its corner.
            float edgeAngle = (i + 1) % 4 * 90;
            edgeMatrices[i].reset();

            float left, top;
            // The anchor is the bounds corner for slot i, in the same order as
            // pickCornerTreatment.
            if (i == 1) {
                left = bounds.right;
                top = bounds.bottom;
            } else if (i == 2) {
                left = bounds.left;
                top = bounds.bottom;
            } else if (i == 3) {
                left = bounds.left;
                top = bounds.top;
            } else {
                left = bounds.right;
                top = bounds.top;
            }
            point.set(left, top);
            // Translate then preRotate means points are rotated first and then moved to the
            // anchor. Swapping the order would rotate the anchor as well.
            edgeMatrices[i].setTranslate(point.x, point.y);
            edgeMatrices[i].preRotate(edgeAngle);
            ShapePath edge = edges[i];
            mappedPoints[0] = edge.endX;
            mappedPoints[1] = edge.endY;
            // The corner matrix starts where edge i ends, with the same rotation.
            edgeMatrices[i].mapPoints(mappedPoints);
            cornerMatrices[i].reset();
            cornerMatrices[i].setTranslate(mappedPoints[0], mappedPoints[1]);
            cornerMatrices[i].preRotate(edgeAngle);
        }

        // This second pass needs every matrix from the first, because it also maps the next slot's
        // start point.
        for (int i = 0; i < 4; ++i) {
            ShapePath edge = edges[i];
            mappedPoints[0] = edge.startX;
            mappedPoints[1] = edge.startY;
            edgeMatrices[i].mapPoints(mappedPoints);
            // Only the first start point opens the contour. Later starts are joined to the
            // previous point with a straight line.
            if (i == 0) {
                outputPath.moveTo(mappedPoints[0], mappedPoints[1]);
            } else {
                outputPath.lineTo(mappedPoints[0], mappedPoints[1]);
            }
            edges[i].applyToPath(edgeMatrices[i], outputPath);
            // The matrix and operation list are copied because edges, matrices and tempEdge are
            // overwritten on the next slot or build. The list copy is shallow.
            if (shapeState != null) {
                Matrix edgeMatrix = edgeMatrices[i];
                BitSet edgeIntersectionCheckEnabled = ((PathShapeDrawable) shapeState.target).intersectionChecks;
                // Edges use bits 0-3; corners use bits 4-7.
                edgeIntersectionCheckEnabled.set(i, false);
                PathOperation[] edgePaths = ((PathShapeDrawable) shapeState.target).edgeOperations;
                edge.addConnectingShadow(edge.shadowAngle);
                Matrix matrix = new Matrix(edgeMatrix);
                ArrayList edgeOperations = new ArrayList<>(edge.operations);
                edgePaths[i] = new EdgeSnapshot(edgeOperations, matrix);
            }

            int nextEdgeIndex = (i + 1) % 4;

            mappedPoints[0] = edge.endX;
            mappedPoints[1] = edge.endY;
            edgeMatrices[i].mapPoints(mappedPoints);

            ShapePath nextEdge = edges[nextEdgeIndex];
            mappedPoints2[0] =
                    nextEdge.startX;
            mappedPoints2[1] =
                    nextEdge.startY;
            // The gap computed next is shortened by 0.001 and clamped at 0, so points that touch
            // give a zero-length connector, never a negative one.
            edgeMatrices[nextEdgeIndex].mapPoints(mappedPoints2);

            // Distance from the end of this edge to the start of the next one.
            float edgeLength = Math.max(
                    (float) Math.hypot(mappedPoints[0] - mappedPoints2[0], mappedPoints[1] - mappedPoints2[1]) - 0.001f,
                    0f);

            ShapePath startEdge = edges[i];
            mappedPoints[0] =
                    startEdge.endX;
            mappedPoints[1] =
                    startEdge.endY;
            edgeMatrices[i].mapPoints(mappedPoints);

            float cornerTangent;
            float interpolationInverse;
            if (i == 1 || i == 3) {
                cornerTangent = bounds.centerX();
                interpolationInverse = mappedPoints[0];
            } else {
                cornerTangent = bounds.centerY();
                interpolationInverse = mappedPoints[1];
            }
            float distanceToCenter = Math.abs(cornerTangent - interpolationInverse);

            float sweepAngle = 270f;

            ShapePath corner = tempEdge;
            // tempEdge is shared by all four slots. Its operations are only valid until the next
            // iteration resets it.
            corner.reset(0, sweepAngle, 0);
            corner.lineTo(edgeLength, 0);

            tempPath.reset();
            corner.applyToPath(cornerMatrices[i], tempPath);
            // edgeIntersects replaces tempPath with the intersection. If the first check fails,
            // the second tests that result, not the original connector.
            if (clipEnabled
                    && (edgeIntersects(tempPath, i) || edgeIntersects(tempPath, nextEdgeIndex))) {
                tempPath.op(tempPath, rectPath, Path.Op.DIFFERENCE);
                mappedPoints[0] = corner.startX;
                mappedPoints[1] = corner.startY;
                cornerMatrices[i].mapPoints(mappedPoints);
                // Overlapping connectors are collected as separate subpaths and merged into the
                // outline after the loop. Other connectors continue the outline directly.
                edgePath.moveTo(mappedPoints[0], mappedPoints[1]);
                corner.applyToPath(cornerMatrices[i], edgePath);
            } else {
                corner.applyToPath(cornerMatrices[i], outputPath);
            }

            if (shapeState != null) {
                Matrix cornerMatrix = cornerMatrices[i];
                ((PathShapeDrawable) shapeState.target).intersectionChecks.set(i + 4, false);
                PathOperation[] cornerPaths2 = ((PathShapeDrawable) shapeState.target).cornerOperations;
                corner.addConnectingShadow(corner.shadowAngle);
                Matrix matrix = new Matrix(cornerMatrix);
                ArrayList cornerOperations = new ArrayList<>(corner.operations);
                cornerPaths2[i] = new EdgeSnapshot(cornerOperations, matrix);
            }
        }
        outputPath.close();
        edgePath.close();
        // The union runs only if at least one connector was collected.
        if (!edgePath.isEmpty()) {
            outputPath.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Check if edge intersects.
     * @param opPath check path
     * @param edgeIndex edge index
     * @return true if edge intersects, false otherwise
     */
    public final boolean edgeIntersects(Path opPath, int edgeIndex) {
        // boundsPath is scratch space and is overwritten on every call. opPath is modified in
        // place.
        Path path = boundsPath;
        path.reset();
        edges[edgeIndex].applyToPath(edgeMatrices[edgeIndex], path);
        RectF rectF = new RectF();
        opPath.computeBounds(rectF, true);
        path.computeBounds(rectF, true);
        opPath.op(path, Path.Op.INTERSECT);
        opPath.computeBounds(rectF, true);
        // True exactly when the intersection's bounds are non-empty.
        return !rectF.isEmpty() || rectF.width() > 1.0f && rectF.height() > 1.0f;
    }

    /**
     * Pick corner treatment for index in shape appearance.
     * @param shapeAppearance shape appearance
     * @param index index
     * @return corner treatment
     */
    private static CornerTreatment pickCornerTreatment(
            ShapeAppearance shapeAppearance, int index) {
        // Index 0 and any value outside 1-3 fall to the top-right corner.
        switch (index) {
            case 1:
                return shapeAppearance.bottomRightCorner;
            case 2:
                return shapeAppearance.bottomLeftCorner;
            case 3:
                return shapeAppearance.topLeftCorner;
            default:
                return shapeAppearance.topRightCorner;
        }
    }

    /**
     * Pick edge treatment for index in shape appearance.
     * @param shapeAppearance shape appearance
     * @param index index
     * @return edge treatment
     */
    private static EdgeTreatment pickEdgeTreatment(
            ShapeAppearance shapeAppearance, int index) {
        // Uses the same index-to-corner mapping as pickCornerTreatment.
        switch (index) {
            case 1:
                return shapeAppearance.bottomRightTreatment;
            case 2:
                return shapeAppearance.bottomLeftTreatment;
            case 3:
                return shapeAppearance.topLeftTreatment;
            default:
                return shapeAppearance.topRightTreatment;
        }
    }
}
