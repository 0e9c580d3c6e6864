package app.core;

/** Statistics sink a CacheStateTracker is made with. */
public interface StatsRecorder {
}
