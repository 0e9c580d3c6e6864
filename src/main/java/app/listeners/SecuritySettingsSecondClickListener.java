package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Forwards clicks to startUnlockChangeSecond on the held activity.
 */
public final class SecuritySettingsSecondClickListener implements View.OnClickListener {
    public final SettingsGlobalActivity activity;
    
    public SecuritySettingsSecondClickListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.startUnlockChangeSecond(v);
    }
}
