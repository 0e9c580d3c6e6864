/*
 * Robolectric tests for small utility classes. The executor test checks the ordering between
 * posting to the main looper and running inline. The ClassTripleKey test checks value equality,
 * including a null third class. The stream tests check ExactLengthInputStream's byte counting and
 * early-end failure, and RecyclableInputStream's record of the last read error. The last test
 * checks that SingletonSupplier memoizes its first result and rejects null.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UtilLibraryTest {

    @Test
    public void mainExecutorRunsLaterOnMainThreadDirectRunsNow() {
        List<String> log = new ArrayList<>();
        // The main executor only posts the task, so the log shows just "direct" until the looper
        // is idled. Once it is idled, the task runs on the main looper and logs "main:true".
        AppExecutors.MAIN_THREAD_EXECUTOR.execute(() -> log.add("main:" + (Looper.myLooper() == Looper.getMainLooper())));
        AppExecutors.DIRECT_EXECUTOR.execute(() -> log.add("direct"));
        assertEquals(Arrays.asList("direct"), log);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("direct", "main:true"), log);
    }

    @Test
    public void classTripleKeyEqualityAndHash() {
        // A null third class is allowed. Two keys with null in that slot are equal and have equal
        // hashes.
        ClassTripleKey noThird = new ClassTripleKey(String.class, Integer.class, null);
        ClassTripleKey withThird = new ClassTripleKey(String.class, Integer.class, Long.class);
        assertEquals(noThird, new ClassTripleKey(String.class, Integer.class, null));
        assertEquals(noThird.hashCode(), new ClassTripleKey(String.class, Integer.class, null).hashCode());
        assertEquals(withThird, new ClassTripleKey(String.class, Integer.class, Long.class));
        assertEquals(withThird.hashCode(), new ClassTripleKey(String.class, Integer.class, Long.class).hashCode());
        assertNotEquals(noThird, withThird);
        assertNotEquals(withThird, noThird);
        // Order counts: swapping the first two classes gives a different key, as does changing
        // only the third.
        assertNotEquals(withThird, new ClassTripleKey(Integer.class, String.class, Long.class));
        assertNotEquals(withThird, new ClassTripleKey(String.class, Integer.class, Short.class));
    }

    @Test
    public void exactLengthStreamCountsAndFailsWhenShort() throws IOException {
        // With 5 zero bytes and an expected length of 5, read() returns the first byte 0. The
        // array read then gets only the remaining 4, even though the buffer holds 10. count
        // reaches 5, and the next read returns -1 without error because the count matches.
        ExactLengthInputStream full = new ExactLengthInputStream(new ByteArrayInputStream(new byte[5]), 5);
        assertEquals(0, full.read());
        assertEquals(4, full.read(new byte[10]));
        assertEquals(5, full.count);
        assertEquals(-1, full.read());

        // The source has 3 bytes but 5 are expected. The first read returns 3, and the next read
        // hits the end early and throws an IOException naming both numbers.
        ExactLengthInputStream shortStream = new ExactLengthInputStream(new ByteArrayInputStream(new byte[3]), 5);
        assertEquals(3, shortStream.read(new byte[10]));
        IOException e = assertThrows(IOException.class, shortStream::read);
        assertTrue(e.getMessage(), e.getMessage().contains("expected: 5, but read: 3"));
    }

    @Test
    public void recyclableStreamKeepsLastReadError() throws IOException {
        IOException first = new IOException("first");
        IOException second = new IOException("second");
        RecyclableInputStream stream = new RecyclableInputStream();
        // The inner stream throws a different exception from each read overload, so the test can
        // tell which call set the exception field.
        stream.stream = new InputStream() {
            @Override
            public int read() throws IOException {
                throw first;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                throw second;
            }
        };
        assertNull(stream.exception);
        assertSame(first, assertThrows(IOException.class, stream::read));
        assertSame(first, stream.exception);
        assertSame(second, assertThrows(IOException.class, () -> stream.read(new byte[4], 0, 4)));
        assertSame(second, stream.exception);

        // A successful read after failures leaves the exception field untouched; it holds the last
        // error, not the last result.
        stream.stream = new ByteArrayInputStream(new byte[]{7});
        assertEquals(7, stream.read());
        assertSame(second, stream.exception);
    }

    @Test
    public void singletonSupplierRunsSupplierOnce() {
        AtomicInteger calls = new AtomicInteger();
        // The supplier returns a new array holding the call count. A second get() returning the
        // same object with the counter still at 1 shows the supplier ran once.
        SingletonSupplier supplier = new SingletonSupplier(() -> new Object[]{calls.incrementAndGet()});
        Object first = supplier.get();
        assertSame(first, supplier.get());
        assertEquals(1, calls.get());

        // A supplier that returns null makes get() throw NullPointerException instead of caching
        // null.
        assertThrows(NullPointerException.class, () -> new SingletonSupplier(() -> null).get());
    }
}
