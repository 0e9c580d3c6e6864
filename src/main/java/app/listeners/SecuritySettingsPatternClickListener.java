/*
 * Adapts SettingsGlobalActivity.startPatternChange to View.OnClickListener; the listener keeps no
 * state besides the activity it was given.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Forwards clicks to startPatternChange on the held activity.
 */
public final class SecuritySettingsPatternClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable while a view holds this listener.
     */
    public final SettingsGlobalActivity activity;
    
    public SecuritySettingsPatternClickListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.startPatternChange(v);
    }
}
