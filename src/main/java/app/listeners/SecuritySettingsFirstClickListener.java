package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Forwards clicks to startUnlockChangeFirst on the held activity.
 */
public final class SecuritySettingsFirstClickListener implements View.OnClickListener {
    public final SettingsGlobalActivity activity;
    
    public SecuritySettingsFirstClickListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.startUnlockChangeFirst(v);
    }
}
