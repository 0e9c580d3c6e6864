/*
 * Pass-through InputStream around the stream field that records the last IOException thrown by
 * read or skip before rethrowing it, so a caller can inspect the failure later even if it was
 * caught elsewhere. The wrapped stream must be set before any call, since every method forwards to
 * it.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class RecyclableInputStream extends InputStream {
    public static final ArrayDeque POOL = new ArrayDeque<>(0);
    public InputStream stream;
    /**
     * Null until a read or skip fails; later failures overwrite it and nothing here clears it.
     */
    public IOException exception;

    @Override
    public final int read() throws IOException {
        try {
            return stream.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] b) throws IOException {
        try {
            return stream.read(b);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        try {
            return stream.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public final long skip(long n) throws IOException {
        try {
            return stream.skip(n);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public final int available() throws IOException {
        // available, close, mark and reset forward directly and do not record exceptions.
        return stream.available();
    }

    @Override
    public final void close() throws IOException {
        stream.close();
    }

    @Override
    public final void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public final synchronized void reset() throws IOException {
        stream.reset();
    }
}
