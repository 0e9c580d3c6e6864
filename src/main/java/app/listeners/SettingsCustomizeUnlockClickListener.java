/*
 * Adapts SettingsActivity.openCustomizeUnlock to View.OnClickListener; the only state is the
 * activity, so one instance can serve several views.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsActivity;

/**
 * Forwards clicks to openCustomizeUnlock on the held activity.
 */
public final class SettingsCustomizeUnlockClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable while a view holds this listener.
     */
    public final SettingsActivity activity;
    
    public SettingsCustomizeUnlockClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.openCustomizeUnlock(v);
    }
}
