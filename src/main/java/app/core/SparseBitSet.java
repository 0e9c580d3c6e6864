/*
 * Wraps a SparseBooleanArray of the collected ints, held by reference without copying.
 */
package app.core;

import android.util.SparseBooleanArray;

/** The set of ints a SparseBitSetBuilder collected. */
public final class SparseBitSet {
    public final SparseBooleanArray bits;

    public SparseBitSet(SparseBooleanArray bits) {
        this.bits = bits;
    }
}
