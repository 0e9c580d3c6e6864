/*
 * Marker interface that adds no members to ConditionalTask.
 */
package app.core;

public interface TaskHandle extends ConditionalTask {
}
