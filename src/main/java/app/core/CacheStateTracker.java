/*
 * Records one status per response entry, in insertion order, and joins them into an
 * underscore-separated summary. registerResponses seeds entries with state Integer.MAX_VALUE,
 * which buildSummary skips. trackResponse overwrites an entry with state 7 and attaches a
 * StatusCallback to the pending result on the background executor. All three public methods are
 * synchronized on the instance, so the shared map is guarded by the tracker's monitor.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CacheStateTracker {

    public boolean finished;
    public final boolean enabled;
    /**
     * Keyed by ResponseEntry; putting an existing key again replaces its status but keeps its
     * original position in the summary.
     */
    public final LinkedHashMap entries = new LinkedHashMap();
    public long lastCheckTime;
    public long lastUpdateTime;
    public final time.TimeSource clock;
    public final logging.EventLogger logger;
    public final TrackerConfig config;
    public final StatsRecorder stats;

    public CacheStateTracker(time.TimeSource timeSource, logging.EventLogger eventLogger, TrackerConfig trackerConfig, StatsRecorder statsRecorder) {
        this.clock = timeSource;
        this.logger = eventLogger;
        Flag flag = FlagDefinitions.TRACKING_ENABLED;
        flags.FlagRegistry registry = flags.FlagRegistry.INSTANCE;
        // Read once at construction, so a later change to the flag does not affect this tracker.
        this.enabled = ((Boolean) registry.store.get(flag)).booleanValue();
        this.config = trackerConfig;
        this.stats = statsRecorder;
    }

    public final synchronized void trackResponse(RequestBundle request, ResponseEntry response, concurrent.PendingResult result, TraceSpan span) {
        RequestTarget target = request.payload.target;
        long startTime = this.clock.now();
        String tag = response.tag;
        // Responses without a tag are neither recorded nor given a callback.
        if (tag != null) {
            this.entries.put(response, new EntryStatus(tag, response.detail, 7, 0L, null));
            FutureUtils.addCallback(result, new StatusCallback(this, startTime, target, response, tag, span, request), ExecutorHolder.BACKGROUND);
        }
    }

    public final synchronized String buildSummary() {
        ArrayList parts = new ArrayList();
        Iterator iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            EntryStatus status = (EntryStatus) ((Map.Entry) iterator.next()).getValue();
            // Entries that were only registered and never tracked are left out.
            if (status.state != Integer.MAX_VALUE) {
                parts.add(status.toString());
            }
        }
        return TextUtils.join("_", parts);
    }

    public final synchronized void registerResponses(List responses) {
        this.lastCheckTime = this.clock.now();
        Iterator iterator = responses.iterator();
        while (iterator.hasNext()) {
            ResponseEntry response = (ResponseEntry) iterator.next();
            if (!TextUtils.isEmpty(response.tag)) {
                this.entries.put(response, new EntryStatus(response.tag, response.detail, Integer.MAX_VALUE, 0L, null));
            }
        }
    }
}
