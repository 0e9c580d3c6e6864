/*
 * Callers cast get()'s Object result to the type they expect.
 */
package app.core;

/** Builds an instance on each get(). */
public interface InstanceFactory {
    Object get();
}
