/*
 * Builds a WorkManager worker from a class name by reflection. The class is loaded, required to be
 * a ListenableWorker subclass and built through its (Context, WorkerParameters) constructor.
 * Failures while loading or constructing are logged and give null rather than an exception. A
 * worker already marked as used raises IllegalStateException, because each call must return a new
 * instance.
 */
package app.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

public abstract class ReflectionWorkerFactory {
    public static final String TAG = Logger.tagWithPrefix("WorkerFactory");

    @SuppressLint({"BanUncheckedReflection"})
    public final ListenableWorker instantiateWorker(Context context, String str, WorkerParameters workerParameters) {
        ListenableWorker listenableWorker = null;
        Class cls;
        try {
            // An unknown name makes forName fail, and a class that is not a worker makes
            // asSubclass throw; both are caught and leave cls null.
            cls = Class.forName(str).asSubclass(ListenableWorker.class);
        } catch (Throwable th) {
            Logger.get().error(TAG, "Invalid class: " + str, th);
            cls = null;
        }
        if (cls != null) {
            try {
                // Only a declared constructor taking exactly (Context, WorkerParameters) works;
                // any other shape, or a constructor that throws, is logged and yields null.
                listenableWorker = (ListenableWorker) cls.getDeclaredConstructor(new Class[]{Context.class, WorkerParameters.class}).newInstance(new Object[]{context, workerParameters});
            } catch (Throwable th) {
                Logger.get().error(TAG, "Could not instantiate " + str, th);
            }
        }
        // A null result skips this check and is returned as is.
        if (listenableWorker != null && listenableWorker.isUsed()) {
            throw new IllegalStateException(String.format("WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.", new Object[]{getClass().getName(), str}));
        }
        return listenableWorker;
    }
}
