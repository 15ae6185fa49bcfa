/*
 * Immutable set of the four corner sizes and four edge treatments, stored clockwise from top
 * right, the order the constructor takes them.
 */
package app.shape;

import treatment.EdgeTreatment;

/**
 * The four corner sizes and the four treatments that draw them.
 */
public final class ShapeAppearance {
    /**
     * Sizes and treatments are separate fields paired only by position, so swapping constructor
     * arguments swaps corners.
     */
    public final CornerTreatment topRightCorner;
    public final CornerTreatment bottomRightCorner;
    public final CornerTreatment bottomLeftCorner;
    public final CornerTreatment topLeftCorner;
    /**
     * Each EdgeTreatment field is named for the corner whose CornerTreatment above sits in the
     * same position.
     */
    public final EdgeTreatment topRightTreatment;
    public final EdgeTreatment bottomRightTreatment;
    public final EdgeTreatment bottomLeftTreatment;
    public final EdgeTreatment topLeftTreatment;

    public ShapeAppearance(CornerTreatment topRightCorner, CornerTreatment bottomRightCorner,
            CornerTreatment bottomLeftCorner, CornerTreatment topLeftCorner,
            EdgeTreatment topRightTreatment, EdgeTreatment bottomRightTreatment,
            EdgeTreatment bottomLeftTreatment, EdgeTreatment topLeftTreatment) {
        this.topRightCorner = topRightCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.topLeftCorner = topLeftCorner;
        this.topRightTreatment = topRightTreatment;
        this.bottomRightTreatment = bottomRightTreatment;
        this.bottomLeftTreatment = bottomLeftTreatment;
        this.topLeftTreatment = topLeftTreatment;
    }
}
