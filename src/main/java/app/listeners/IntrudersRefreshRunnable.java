/*
 * Wraps a refresh of IntrudersActivity's adapter in a Runnable so that it can be posted or
 * scheduled instead of called inline.
 */
package app.listeners;

import com.zennolix.lockapps.activities.IntrudersActivity;

public final class IntrudersRefreshRunnable implements Runnable {
    public final IntrudersActivity activity;
    
    public IntrudersRefreshRunnable(IntrudersActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // adapter is read only when run executes, so it must be set by that time.
        activity.adapter.refresh();
    }
}
