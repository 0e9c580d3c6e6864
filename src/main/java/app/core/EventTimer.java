/*
 * Holds a TimeSource together with the EventConfig it is used with.
 */
package app.core;

public final class EventTimer {
    public final time.TimeSource timeSource;
    public final EventConfig config;

    public EventTimer(time.TimeSource timeSource, EventConfig config) {
        this.timeSource = timeSource;
        this.config = config;
    }
}
