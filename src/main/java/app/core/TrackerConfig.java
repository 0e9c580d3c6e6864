package app.core;

/** Settings a CacheStateTracker is made with. */
public interface TrackerConfig {
}
