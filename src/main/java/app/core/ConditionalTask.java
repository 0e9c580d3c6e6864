/*
 * Pairs an eligibility check with the asynchronous task it guards; startTask returns a
 * PendingResult.
 */
package app.core;

/** A task that runs for a response only when the response is eligible for it. */
public interface ConditionalTask {
    boolean isEligible(RequestBundle request, ResponseEntry response);

    concurrent.PendingResult startTask(RequestBundle request, ResponseEntry response);
}
