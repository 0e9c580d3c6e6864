/*
 * Immutable seek point pairing a stream time with its byte offset.
 */
package app.core;

/** A time in microseconds and the byte position to read from for it. */
public final class SeekEntry {
    public final long timeUs;
    public final long position;

    public SeekEntry(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
