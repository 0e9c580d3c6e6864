/*
 * Pairs a RequestHandler with the Executor it should run on, so both travel as one value.
 */
package app.core;

import java.util.concurrent.Executor;

/** A request handler paired with the executor it runs on. */
public final class AsyncRequestHandler {
    public final RequestHandler handler;
    public final Executor executor;

    public AsyncRequestHandler(RequestHandler handler, Executor executor) {
        this.handler = handler;
        this.executor = executor;
    }
}
