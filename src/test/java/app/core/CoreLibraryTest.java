/*
 * Robolectric tests for several core classes, each fed hand-built inputs and fixed clocks so every
 * expected number can be traced. They cover seek-point lookup, a single-use bit-set builder,
 * response-tracking summaries, a conditional task runner and a service factory switched by kind.
 * They also cover a proto-style message with its builder, a value dispatcher and a
 * key-to-primitive fetcher.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import concurrent.PendingResult;

@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest {

    private static void assertEntry(SeekEntry entry, long timeUs, long position) {
        assertEquals(timeUs, entry.timeUs);
        assertEquals(position, entry.position);
    }

    @Test
    public void seekPointsBeforeOnAndBetweenTablePoints() {
        // 1000 samples per second, 10 s; points at 1 s, 3 s and 6 s; data starts at byte 50.
        seek.SeekTable table = new seek.SeekTable(new long[]{1000, 3000, 6000}, new long[]{100, 300, 600});
        // Table offsets are relative to the data start of 50, so the 1 s point at offset 100 maps
        // to byte 150. The duration is 10000 samples / 1000 per second = 10 s = 10_000_000 µs.
        SeekableSeekMap map = new SeekableSeekMap(new StreamInfo(1000, 10000, table), 50);
        assertEquals(10_000_000, map.getDurationUs());

        SeekPointPair before = map.getSeekPoints(500_000);
        // Before the first table point, the lower bound is a synthetic point at time 0 and byte
        // 50, the data start.
        assertEntry(before.first, 0, 50);
        assertEntry(before.second, 1_000_000, 150);

        SeekPointPair on = map.getSeekPoints(3_000_000);
        // An exact hit returns the same entry twice: sample 3000 is 3 s, at byte 300 + 50 = 350.
        assertSame(on.first, on.second);
        assertEntry(on.first, 3_000_000, 350);

        SeekPointPair between = map.getSeekPoints(4_000_000);
        assertEntry(between.first, 3_000_000, 350);
        assertEntry(between.second, 6_000_000, 650);

        // Past the last point, both bounds clamp to the 6 s point.
        SeekPointPair afterLast = map.getSeekPoints(20_000_000);
        assertSame(afterLast.first, afterLast.second);
        assertEntry(afterLast.first, 6_000_000, 650);
    }

    @Test
    public void sparseBitSetBuilderRefusesAddAfterBuild() {
        SparseBitSetBuilder builder = new SparseBitSetBuilder();
        builder.add(3);
        builder.add(9);
        SparseBitSet set = builder.build();
        assertTrue(set.bits.get(3) && set.bits.get(9) && !set.bits.get(4));
        // After build() the builder is spent: both add() and a second build() throw.
        assertThrows(IllegalStateException.class, () -> builder.add(4));
        assertThrows(IllegalStateException.class, builder::build);
    }

    private static void drainBackground() throws InterruptedException {
        // The test relies on this task running after callbacks already queued on BACKGROUND; the
        // 5-second limit fails the test if it never runs.
        CountDownLatch drained = new CountDownLatch(1);
        ExecutorHolder.BACKGROUND.execute(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void trackerSummaryAfterRegisteringAndTracking() throws InterruptedException {
        AtomicLong clock = new AtomicLong(100);
        // The tracker reads time through clock::get, so the test sets the time by hand with
        // clock.set().
        CacheStateTracker tracker = new CacheStateTracker(clock::get, null, null, null);
        ResponseEntry a = new ResponseEntry("a", "x", null);
        ResponseEntry b = new ResponseEntry("b", "y", null);
        tracker.registerResponses(Arrays.asList(a, new ResponseEntry("", "z", null), b));
        assertEquals(100, tracker.lastCheckTime);
        // Registration stamps lastCheckTime with the clock value 100 but adds nothing to the
        // summary.
        assertEquals("", tracker.buildSummary());

        RequestBundle request = new RequestBundle(new RequestTarget() { });
        PendingResult resultA = new PendingResult();
        PendingResult resultB = new PendingResult();
        tracker.trackResponse(request, a, resultA, null);
        tracker.trackResponse(request, b, resultB, null);
        // A response with a null id leaves no entry in the summary, so only a and b appear.
        tracker.trackResponse(request, new ResponseEntry(null, "n", null), new PendingResult(), null);
        // Entries read id:data:status:elapsed and are joined by _; status is 7 while a result is
        // pending, and elapsed stays 0.
        assertEquals("a:x:7:0_b:y:7:0", tracker.buildSummary());

        clock.set(125);
        resultA.set("done");
        drainBackground();
        clock.set(140);
        resultB.setException(new RuntimeException("failed"));
        drainBackground();
        // Tracked from 100, a finished at 125 and b failed at 140, giving elapsed times 25 and 40,
        // with status 0 for success and 1 for failure.
        assertEquals("a:x:0:25_b:y:1:40", tracker.buildSummary());
        assertEquals(140, tracker.lastUpdateTime);
    }

    @Test
    public void conditionalTaskRunnerEligibilityAndTask() {
        Map<String, Object> stored = new HashMap<>();
        Executor direct = Runnable::run;
        // The direct executor runs the task inline, so the result is complete when startTask()
        // returns; stored::put records what the task stores.
        ConditionalTaskRunner runner = new ConditionalTaskRunner(null, RuntimeEnvironment.getApplication(), direct, stored::put, null, null);
        RequestBundle request = new RequestBundle(null);
        assertFalse(runner.isEligible(request, new ResponseEntry("t", "d", null)));
        // Eligibility needs an extension that carries a non-null payload; an absent extension or a
        // null payload is refused.
        assertFalse(runner.isEligible(request, new ResponseEntry("t", "d", new ResponseExtension(null))));
        ResponseEntry response = new ResponseEntry("t", "d", new ResponseExtension("payload"));
        assertTrue(runner.isEligible(request, response));

        PendingResult result = runner.startTask(request, response);
        assertNull(result.getError());
        assertEquals("payload", result.getValue());
        // The payload is both the result value and the value stored under the response id "t".
        assertEquals("payload", stored.get("t"));
    }

    @Test
    public void serviceProviderFactoryBuildsEachKind() {
        Context context = RuntimeEnvironment.getApplication();
        time.TimeSource timeSource = () -> 5L;
        ClientSource clientSource = new ClientSource() { };
        // The last argument picks the kind: 0 builds a ContextClient, 1 an EventTimer, 2 an
        // AsyncRequestHandler and 3 a LoadCoordinator, each fed from the two suppliers.
        ContextClient client = (ContextClient) new ServiceProviderFactory(() -> context,
                new ClientComponents(() -> timeSource, () -> clientSource), 0).get();
        assertSame(context, client.context);
        assertSame(timeSource, client.state.timeSource);
        assertSame(clientSource, client.state.source);

        EventConfig config = new EventConfig() { };
        EventTimer timer = (EventTimer) new ServiceProviderFactory(() -> timeSource, () -> config, 1).get();
        assertSame(timeSource, timer.timeSource);
        assertSame(config, timer.config);

        RequestHandler handler = new RequestHandler() { };
        Executor executor = Runnable::run;
        AsyncRequestHandler async = (AsyncRequestHandler) new ServiceProviderFactory(() -> handler, () -> executor, 2).get();
        assertSame(handler, async.handler);
        assertSame(executor, async.executor);

        LoadSource source = new LoadSource() { };
        LoadCoordinator coordinator = (LoadCoordinator) new ServiceProviderFactory(() -> source, new LoadOptionsProvider("opts"), 3).get();
        assertSame(source, coordinator.source);
        assertEquals("opts", coordinator.options);
    }

    @Test
    public void sequenceEntriesFieldsDefaultInstanceAndBuilder() {
        SequenceEntries defaults = SequenceEntries.getDefaultInstance();
        assertEquals(0, defaults.getSequence());
        assertSame(SequenceEntry.getDefaultInstance(), defaults.getFirstEntry());
        assertSame(defaults, ProtoMessage.DEFAULT_INSTANCES.get(SequenceEntries.class));

        SequenceEntry entry = new SequenceEntry();
        SequenceEntriesBuilder builder = SequenceEntries.newBuilder().setSequence(4).setFirstEntry(entry);
        SequenceEntries built = builder.build();
        assertEquals(4, built.getSequence());
        assertSame(entry, built.getFirstEntry());
        // Reusing the builder after build() must leave the earlier message at 4 and the default at
        // 0, so build() snapshots the values.
        SequenceEntries rebuilt = builder.setSequence(9).build();
        assertEquals(4, built.getSequence());
        assertEquals(9, rebuilt.getSequence());
        assertSame(entry, rebuilt.getFirstEntry());
        assertEquals(0, defaults.getSequence());

        SequenceEntries parsed = SequenceEntries.parseFrom(new ByteBlock(new byte[0]), null);
        // Parsing empty input builds a fresh message instead of returning the shared default.
        assertNotSame(defaults, parsed);
        assertThrows(IllegalArgumentException.class, () -> SequenceEntries.parseFrom(new ByteBlock(new byte[]{8}), null));
    }

    @Test
    public void valueDispatcherSetsItsValueAsResult() {
        ValueDispatcher dispatcher = new ValueDispatcher("value");
        assertFalse(dispatcher.hasResult);
        dispatcher.dispatchValue();
        // hasResult flips only when dispatchValue() runs; constructing with a value is not enough.
        assertTrue(dispatcher.hasResult);
        assertEquals("value", dispatcher.result);
    }

    @Test
    public void wrappedKeyFetcherAsksItsKeyHandler() throws GeneralSecurityException {
        keys.KeyMessage key = new keys.KeyMessage() { };
        // The handler lambda returns "primitive" only for the very same key instance, so the
        // fetcher must pass its argument through unchanged.
        WrappedKeyFetcher fetcher = new WrappedKeyFetcher(k -> k == key ? "primitive" : null, keys.KeyMessage.class, String.class);
        assertEquals("primitive", fetcher.createPrimitive(key));
    }
}
