/*
 * Helpers that build and chain PendingResult values, with listeners running on a given executor.
 */
package app.core;

import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static concurrent.PendingResult immediate(Object value) {
        // The value is set before the result is returned, so the caller gets a result that already
        // holds it.
        concurrent.PendingResult result = new concurrent.PendingResult();
        result.set(value);
        return result;
    }

    /** Runs the continuation on the input's value on the executor; an input error passes through. */
    public static concurrent.PendingResult chain(concurrent.PendingResult input, TaskContinuation continuation, Executor executor) {
        concurrent.PendingResult output = new concurrent.PendingResult();
        input.addListener(() -> {
            // An input error skips the continuation and is copied to the output unchanged.
            if (input.getError() != null) {
                output.setException(input.getError());
                return;
            }
            try {
                output.set(continuation.apply(input.getValue()));
            } catch (Exception e) {
                output.setException(e);
            }
        }, executor);
        return output;
    }

    public static void addCallback(concurrent.PendingResult result, StatusCallback callback, Executor executor) {
        result.addListener(() -> {
            // A null error counts as success, even when the value itself is null.
            if (result.getError() == null) {
                callback.onSuccess(result.getValue());
            } else {
                callback.onFailure(result.getError());
            }
        }, executor);
    }
}
