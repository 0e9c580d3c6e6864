package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsActivity;

/**
 * Passes each click, with its view, to openAppStorePage on the bound
 * activity.
 */
public final class SettingsFifthClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsFifthClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openAppStorePage(view);
    }
}
