/*
 * Carries a response's untyped content, which TaskContinuation reads as extension.content.
 */
package app.core;

public final class ResponseExtension {
    public final Object content;

    public ResponseExtension(Object content) {
        this.content = content;
    }
}
