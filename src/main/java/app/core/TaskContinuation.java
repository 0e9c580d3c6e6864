/*
 * Bound to one runner, request and response, this is what FutureUtils.chain invokes.
 */
package app.core;

/** ConditionalTaskRunner's task: keeps the response's extension content under its tag. */
public final class TaskContinuation {
    public final ConditionalTaskRunner runner;
    public final RequestBundle request;
    public final ResponseEntry response;

    public TaskContinuation(ConditionalTaskRunner runner, RequestBundle request, ResponseEntry response) {
        this.runner = runner;
        this.request = request;
        this.response = response;
    }

    /**
     * The chained input is ignored; the stored content also becomes the chained output.
     */
    public final Object apply(Object input) {
        Object content = this.response.extension.content;
        this.runner.store.put(this.response.tag, content);
        return content;
    }
}
