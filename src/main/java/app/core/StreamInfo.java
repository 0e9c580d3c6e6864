/*
 * Derives a stream's duration from its sample count and sample rate.
 */
package app.core;

/** Sample rate and length of a stream, with its seek table (null when it has none). */
public final class StreamInfo {
    public final int sampleRate;
    public final long totalSamples;
    public final seek.SeekTable seekTable;

    public StreamInfo(int sampleRate, long totalSamples, seek.SeekTable seekTable) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
    }

    public long getDurationUs() {
        // Multiplying before dividing keeps sub-second precision: 66150 samples at 44100 Hz give
        // 1500000 us. A zero rate throws ArithmeticException.
        return (this.totalSamples * 1000000) / this.sampleRate;
    }
}
