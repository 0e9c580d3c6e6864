/*
 * Gives the intruders screen's back control a listener object that holds the activity it calls
 * into.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.IntrudersActivity;

/**
 * Forwards clicks to onBackClick on the held activity.
 */
public final class IntrudersClickListener implements View.OnClickListener {
    public final IntrudersActivity activity;
    
    public IntrudersClickListener(IntrudersActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onBackClick(v);
    }
}
