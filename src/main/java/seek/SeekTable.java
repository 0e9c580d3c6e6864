/*
 * Two parallel arrays read at the same index, stored as passed without copying, so later edits to
 * them show here.
 */
package seek;

/** Seek points of a stream: each point's first sample number and its byte offset, ascending. */
public final class SeekTable {
    public final long[] pointSampleNumbers;
    public final long[] pointOffsets;

    public SeekTable(long[] pointSampleNumbers, long[] pointOffsets) {
        this.pointSampleNumbers = pointSampleNumbers;
        this.pointOffsets = pointOffsets;
    }
}
