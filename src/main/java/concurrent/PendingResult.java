/*
 * Holds one outcome that later code waits on. set or setException completes it once, and every
 * listener, whether added before or after completion, is dispatched through its own executor.
 */
package concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A result that arrives later: a value or an error, set once, with listeners run on arrival. */
public final class PendingResult {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable error;

    public final void set(Object value) {
        complete(value, null);
    }

    public final void setException(Throwable error) {
        complete(null, error);
    }

    private void complete(Object value, Throwable error) {
        List<Runnable> toRun;
        synchronized (this) {
            // Only the first completion counts; later set or setException calls return without
            // effect.
            if (this.done) {
                return;
            }
            this.done = true;
            this.value = value;
            this.error = error;
            // Listeners are copied and cleared under the lock but run after it is released, so a
            // listener can call back into this object without waiting on the lock.
            toRun = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    /** Runs the listener on the executor once the result is set, or now if it already is. */
    public final void addListener(Runnable listener, Executor executor) {
        // Each listener is wrapped so that it always goes through its executor, whether it is
        // queued now or run at once.
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!this.done) {
                this.listeners.add(task);
                return;
            }
        }
        // Already complete: the handoff to the executor happens right away on the calling thread.
        task.run();
    }

    /**
     * Returns null before completion, after set(null) and after setException alike; only getError
     * tells the last case apart.
     */
    public final synchronized Object getValue() {
        return this.value;
    }

    public final synchronized Throwable getError() {
        return this.error;
    }
}
