/*
 * Given to FutureUtils.addCallback, it turns a finished result into an EntryStatus with state
 * SUCCEEDED or FAILED.
 */
package app.core;

/** Records in the tracker how a tracked response's result ended and how long it took. */
public final class StatusCallback {
    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;

    public final CacheStateTracker tracker;
    public final long startTime;
    public final RequestTarget target;
    public final ResponseEntry response;
    public final String tag;
    public final TraceSpan span;
    public final RequestBundle request;

    public StatusCallback(CacheStateTracker tracker, long startTime, RequestTarget target, ResponseEntry response, String tag, TraceSpan span, RequestBundle request) {
        this.tracker = tracker;
        this.startTime = startTime;
        this.target = target;
        this.response = response;
        this.tag = tag;
        this.span = span;
        this.request = request;
    }

    public final void onSuccess(Object value) {
        // The value itself is not kept; only the fact of success is recorded.
        record(SUCCEEDED, null);
    }

    public final void onFailure(Throwable error) {
        record(FAILED, error);
    }

    private void record(int state, Throwable error) {
        // Locking on the tracker keeps the clock read, lastUpdateTime and the entries in step with
        // other writers that lock it.
        synchronized (this.tracker) {
            long now = this.tracker.clock.now();
            this.tracker.lastUpdateTime = now;
            // Elapsed is the tracker's clock minus startTime, so a start of 1000 and a now of 1250
            // record 250.
            this.tracker.entries.put(this.response, new EntryStatus(this.tag, this.response.detail, state, now - this.startTime, error));
        }
    }
}
