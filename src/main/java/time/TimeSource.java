/*
 * Has one method, so a lambda like () -> 5L implements it.
 */
package time;

/** The current time in milliseconds. */
public interface TimeSource {
    long now();
}
