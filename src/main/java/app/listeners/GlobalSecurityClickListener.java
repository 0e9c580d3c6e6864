package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Passes each click, with its view, to _lambda$initListeners$5$SecuritySettingsActivity on the
 * bound activity.
 */
public final class GlobalSecurityClickListener implements View.OnClickListener {
    public final SettingsGlobalActivity activity;

    public GlobalSecurityClickListener(SettingsGlobalActivity settingsGlobalActivity) {
        this.activity = settingsGlobalActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListeners$5$SecuritySettingsActivity(view);
    }
}
