/*
 * Key-value sink; TaskContinuation puts extension content under the response's tag.
 */
package app.core;

/** Where a ConditionalTaskRunner's task keeps what it produced. */
public interface StateStore {
    void put(String key, Object value);
}
