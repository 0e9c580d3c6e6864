/*
 * Publishes a result across threads.
 */
package app.core;

/** Holds a result once it is set. */
public abstract class ResultHolder {
    public volatile boolean hasResult;
    public volatile Object result;

    protected final void setResult(Object value) {
        // The result is written first, so a thread that sees hasResult true also sees the result.
        this.result = value;
        this.hasResult = true;
    }
}
