/*
 * Holds the shared background executor.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    /** One daemon thread that runs tasks in the order they were given. */
    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background");
        // Daemon, so the idle worker thread does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorHolder() {
    }
}
