package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsActivity;

/**
 * Forwards clicks to openDeveloperPage on the held activity.
 */
public final class SettingsEighthClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    
    public SettingsEighthClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.openDeveloperPage(v);
    }
}
