/*
 * Provides two shared Executors: one posts each task to the main thread's Handler to run later
 * there, and one runs each task immediately on the calling thread.
 */
package app.util;

import java.util.concurrent.Executor;

public final class AppExecutors {

    public static final Executor MAIN_THREAD_EXECUTOR = new Executor() {
        @Override
        public final void execute(Runnable command) {
            Util.getMainHandler().post(command);
        }
    };

    public static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    };
}
