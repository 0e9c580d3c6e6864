/*
 * Conditional task that applies only to responses carrying extension content and runs its work as
 * a continuation. isEligible gates on the response's extension. startTask chains a
 * TaskContinuation, built from this runner and the request and response, onto an immediately
 * completed null future, using the runner's executor.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ConditionalTaskRunner implements ConditionalTask {
    public final Context context;
    public final ServiceHelper helper;
    public final Executor executor;
    public final StateStore store;
    public final PathProvider pathProvider;
    public final SettingsStore settings;

    public ConditionalTaskRunner(ServiceHelper serviceHelper, Context context, Executor executor, StateStore stateStore, PathProvider paths, SettingsStore settingsStore) {
        this.context = context;
        this.helper = serviceHelper;
        this.executor = executor;
        this.store = stateStore;
        this.pathProvider = paths;
        this.settings = settingsStore;
    }

    @Override // app.core.ConditionalTask
    public final boolean isEligible(RequestBundle request, ResponseEntry response) {
        ResponseExtension extension = response.extension;
        // A null extension or a null content both make the response ineligible.
        return (extension == null || extension.content == null) ? false : true;
    }

    @Override // app.core.ConditionalTask
    public final concurrent.PendingResult startTask(RequestBundle request, ResponseEntry response) {
        return FutureUtils.chain(FutureUtils.immediate(null), new TaskContinuation(this, request, response), this.executor);
    }
}
