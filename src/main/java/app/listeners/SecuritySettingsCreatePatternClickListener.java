/*
 * Adapts SettingsGlobalActivity.openCreatePattern to View.OnClickListener; the listener keeps no
 * state besides the activity it was given.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Forwards clicks to openCreatePattern on the held activity.
 */
public final class SecuritySettingsCreatePatternClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable while a view holds this listener.
     */
    public final SettingsGlobalActivity activity;
    
    public SecuritySettingsCreatePatternClickListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.openCreatePattern(v);
    }
}
