/*
 * Seek index that maps a time to byte positions using a stream's seek table of sample numbers and
 * offsets, shifted by a fixed data offset. getSeekPoints converts microseconds to a sample, finds
 * the last seek point at or before it, and returns that point alone or paired with the following
 * one.
 */
package app.core;

public final class SeekableSeekMap implements SeekIndex {
    public final long dataOffset;
    public final StreamInfo source;

    public SeekableSeekMap(StreamInfo streamInfo, long offset) {
        this.source = streamInfo;
        this.dataOffset = offset;
    }

    @Override // app.core.SeekIndex
    public final long getDurationUs() {
        return this.source.getDurationUs();
    }

    @Override // app.core.SeekIndex
    public final SeekPointPair getSeekPoints(long timeUs) {
        util.Checks.checkNotNull(this.source.seekTable);
        StreamInfo info = this.source;
        seek.SeekTable table = info.seekTable;
        long[] sampleNumbers = (long[]) table.pointSampleNumbers;
        long[] offsets = (long[]) table.pointOffsets;
        // Last seek point at or before the target sample, clamped to the stream.
        int index = ArrayUtil.floorIndex(sampleNumbers, Math.max(0L, Math.min((info.sampleRate * timeUs) / 1000000, info.totalSamples - 1)), false);
        // When no point precedes the target, seeking falls back to sample 0 at offset 0 relative
        // to the data start.
        long sampleNumber = index == -1 ? 0L : sampleNumbers[index];
        long offset = index == -1 ? 0L : offsets[index];
        StreamInfo currentInfo = this.source;
        long seekTimeUs = (sampleNumber * 1000000) / currentInfo.sampleRate;
        long baseOffset = this.dataOffset;
        SeekEntry entry = new SeekEntry(seekTimeUs, offset + baseOffset);
        // Example: at 44100 Hz, timeUs 1500000 gives sample 66150; with points at 44100 and 88200
        // the pair spans 1000000 us and 2000000 us. An exact hit or the last point returns the
        // same entry twice.
        if (seekTimeUs != timeUs && index != sampleNumbers.length - 1) {
            int nextIndex = index + 1;
            return new SeekPointPair(entry, new SeekEntry((sampleNumbers[nextIndex] * 1000000) / currentInfo.sampleRate, offsets[nextIndex] + baseOffset));
        }
        return new SeekPointPair(entry, entry);
    }

    @Override // app.core.SeekIndex
    public final boolean isSeekable() {
        return true;
    }
}
