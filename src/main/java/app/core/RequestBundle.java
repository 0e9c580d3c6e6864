/*
 * Wraps a request target in a nested Payload made at construction; the target is reached as
 * payload.target.
 */
package app.core;

public final class RequestBundle {
    public final Payload payload;

    public RequestBundle(RequestTarget target) {
        this.payload = new Payload(target);
    }

    public static final class Payload {
        public final RequestTarget target;

        public Payload(RequestTarget target) {
            this.target = target;
        }
    }
}
