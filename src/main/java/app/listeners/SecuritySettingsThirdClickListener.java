package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Forwards clicks to _lambda$initListeners$3$SecuritySettingsActivity on the held activity.
 */
public final class SecuritySettingsThirdClickListener implements View.OnClickListener {
    public final SettingsGlobalActivity activity;
    
    public SecuritySettingsThirdClickListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity._lambda$initListeners$3$SecuritySettingsActivity(v);
    }
}
