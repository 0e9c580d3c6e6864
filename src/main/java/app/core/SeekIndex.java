/*
 * Contract for seekable stream indexes, giving the duration and the bracketing seek points.
 */
package app.core;

/** Maps a time in a stream to the byte positions a reader can seek to. */
public interface SeekIndex {
    long getDurationUs();

    SeekPointPair getSeekPoints(long timeUs);

    boolean isSeekable();
}
