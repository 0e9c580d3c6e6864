/*
 * One-shot builder that collects set bit indices and hands them to a SparseBitSet; after build,
 * both add and build fail the state check.
 */
package app.core;

import android.util.SparseBooleanArray;

public final class SparseBitSetBuilder {
    public boolean built;
    public final SparseBooleanArray bits = new SparseBooleanArray();

    public SparseBitSetBuilder() {
    }

    public final void add(int i) {
        util.Checks.checkState(!this.built);
        this.bits.append(i, true);
    }

    public final SparseBitSet build() {
        util.Checks.checkState(!this.built);
        this.built = true;
        return new SparseBitSet(this.bits);
    }
}
