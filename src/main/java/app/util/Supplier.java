/*
 * A single method with no arguments that returns a T.
 */
package app.util;

public interface Supplier<T> {
    T get();
}
