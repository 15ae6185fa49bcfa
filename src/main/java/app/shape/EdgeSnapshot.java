/*
 * Wraps a list of operations with the matrix that placed them, so the group redraws as a single
 * operation.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.List;

/**
 * A copy of one edge's or corner's operations with the matrix that placed them in the outline.
 */
public final class EdgeSnapshot extends PathOperation {
    public final List<PathOperation> operations;
    public final Matrix matrix;

    public EdgeSnapshot(List<PathOperation> operations, Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }

    /** Replays the operations where the outline had them, then through transform. */
    @Override
    public void applyToPath(Matrix transform, Path path) {
        // Copying keeps the caller's matrix unchanged; preConcat applies matrix first, then
        // transform, taking points from local coordinates into the outline and then through the
        // caller's matrix.
        Matrix combined = new Matrix(transform);
        combined.preConcat(matrix);
        for (PathOperation operation : operations) {
            operation.applyToPath(combined, path);
        }
    }
}
