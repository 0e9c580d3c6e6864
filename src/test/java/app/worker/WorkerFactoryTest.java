/*
 * Tests ReflectionWorkerFactory, which builds a worker from a class name. NoopWorker is a public
 * static Worker with the standard (Context, WorkerParameters) constructor. params() builds fresh
 * parameters for each call. The test checks the worker's type and id, that every call makes a new
 * instance, and that unsuitable or unknown names give null.
 */
package app.worker;

import static org.junit.Assert.*;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class WorkerFactoryTest {

    public static class NoopWorker extends Worker {
        public NoopWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            return Result.success();
        }
    }

    private static WorkerParameters params() {
        // Each call draws a random id and passes empty input data, no tags, run attempt 0, and
        // Runnable::run as the executor, so any task would run on the calling thread.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
    }

    @Test
    public void makesWorkerByClassNameAndNullForOtherClasses() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty anonymous subclass is enough to get an instance; no method is overridden.
        ReflectionWorkerFactory factory = new ReflectionWorkerFactory() { };
        WorkerParameters params = params();

        ListenableWorker worker = factory.instantiateWorker(context, NoopWorker.class.getName(), params);
        assertTrue(worker instanceof NoopWorker);
        // The worker's id equals the id in the parameters it was given, so those parameters
        // reached its constructor.
        assertEquals(params.getId(), worker.getId());
        assertNotSame(worker, factory.instantiateWorker(context, NoopWorker.class.getName(), params()));

        // Both a class that is not a ListenableWorker and a name that does not resolve give null
        // instead of throwing.
        assertNull(factory.instantiateWorker(context, String.class.getName(), params()));
        assertNull(factory.instantiateWorker(context, "no.such.Worker", params()));
    }
}
