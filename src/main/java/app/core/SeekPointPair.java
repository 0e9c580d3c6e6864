/*
 * Immutable pair of SeekEntry values, as returned by SeekIndex.getSeekPoints.
 */
package app.core;

/** The seek points around a target time; both are the same point when it is hit exactly. */
public final class SeekPointPair {
    public final SeekEntry first;
    public final SeekEntry second;

    public SeekPointPair(SeekEntry first, SeekEntry second) {
        this.first = first;
        this.second = second;
    }
}
