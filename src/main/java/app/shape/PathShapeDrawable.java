/*
 * Plain holder filled by the outline builder: two four-slot operation arrays and an eight-bit set,
 * all empty until written.
 */
package app.shape;

import java.util.BitSet;

/**
 * Receives the snapshots of a built outline: edges in slots 0-3, corners (connectors) in slots
 * 0-3 of their own array; bits 0-3 (edges) and 4-7 (corners) tell whether a part still needs an
 * intersection check.
 */
public final class PathShapeDrawable {
    public final BitSet intersectionChecks = new BitSet(8);
    public final PathOperation[] edgeOperations = new PathOperation[4];
    public final PathOperation[] cornerOperations = new PathOperation[4];
}
