package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.MainActivity;

/**
 * Holds the activity and view until run, then calls showKeyboard with that view.
 */
public final class MainDelayedFocusRunnable implements Runnable {
    public final MainActivity activity;

    public final View view;

    public MainDelayedFocusRunnable(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public final void run() {
        this.activity.showKeyboard(this.view);
    }
}
