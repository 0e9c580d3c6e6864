/*
 * Wraps a stream that must deliver a known number of bytes. Each read adds its result to count.
 * Reaching end of stream before count reaches the limit throws an IOException instead of returning
 * -1, so a truncated body shows up as an error.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExactLengthInputStream extends FilterInputStream {
    public final long limit;
    public int count;

    public ExactLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.limit = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        return (int) Math.max(this.limit - this.count, this.in.available());
    }

    @Override
    public final synchronized int read() throws IOException {
        int read = super.read();
        // A successful single-byte read counts as 1; -1 is passed on so that countBytes runs the
        // end-of-stream check.
        countBytes(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so that the bytes are counted once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        countBytes(read);
        return read;
    }

    public final void countBytes(int read) throws IOException {
        if (read >= 0) {
            this.count += read;
        } else if (this.limit - ((long) this.count) > 0) {
            long expected = this.limit;
            throw new IOException("Failed to read all expected data, expected: " + expected + ", but read: " + this.count);
        }
    }
}
