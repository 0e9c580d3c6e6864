/*
 * Immutable record of one response's outcome: its tag and detail, a state code, the elapsed time
 * and any error.
 */
package app.core;

/**
 * How far a response got: 7 while its result is pending, Integer.MAX_VALUE when it was only
 * registered, else a StatusCallback state.
 */
public final class EntryStatus {
    public final String tag;
    public final String detail;
    public final int state;
    public final long elapsed;
    public final Throwable error;

    public EntryStatus(String tag, String detail, int state, long elapsed, Throwable error) {
        this.tag = tag;
        this.detail = detail;
        this.state = state;
        this.elapsed = elapsed;
        this.error = error;
    }

    @Override
    public final String toString() {
        // The error is left out of the text; tag a, detail b, state 0 and elapsed 250 give
        // a:b:0:250.
        return this.tag + ":" + this.detail + ":" + this.state + ":" + this.elapsed;
    }
}
