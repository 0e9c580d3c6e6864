/*
 * Static helpers: a main-thread Handler made lazily and only once, and a null-aware equality test.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    private static volatile Handler mainHandler;

    private Util() {
    }

    /** The handler of the main thread's looper, made on first use. */
    public static Handler getMainHandler() {
        // Double-checked: the volatile field lets the unlocked read see a fully built Handler, and
        // the lock ensures only one is made.
        if (mainHandler == null) {
            synchronized (Util.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * True for (null, null), false for (null, x), otherwise a.equals(b), which also receives b
     * when b is null.
     */
    public static boolean bothNullOrEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
