/*
 * Subclasses map their own points through transform and append the result to path.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a ShapePath, kept in the path's local coordinates and drawn through a matrix.
 */
public abstract class PathOperation {
    public abstract void applyToPath(Matrix transform, Path path);
}
