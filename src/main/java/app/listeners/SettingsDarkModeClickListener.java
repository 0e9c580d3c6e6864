/*
 * Adapts SettingsActivity.toggleDarkMode to View.OnClickListener; the only state is the activity,
 * so one instance can serve several views.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsActivity;

/**
 * Passes each click, with its view, to toggleDarkMode on the bound
 * activity.
 */
public final class SettingsDarkModeClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable while a view holds this listener.
     */
    public final SettingsActivity activity;

    public SettingsDarkModeClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.toggleDarkMode(view);
    }
}
