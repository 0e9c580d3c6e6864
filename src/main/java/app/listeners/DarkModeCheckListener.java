/*
 * Stores the manual dark-mode switch under "dark_mode" and relaunches the app's screens so the
 * theme takes effect. The new value is written before anything restarts, so the new instances read
 * it when they start.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CompoundButton;

import com.zennolix.lockapps.activities.MainActivity;
import com.zennolix.lockapps.activities.SettingsActivity;

import prefs.AppInitializer;

public final class DarkModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public DarkModeCheckListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsActivity settingsActivity = this.activity;
        AppInitializer.putBoolean("dark_mode", z);
        // The static MainActivity instance and the settings screen are finished, then a new
        // MainActivity and a new instance of the settings screen's own class are started.
        MainActivity.instance.finish();
        settingsActivity.settingsActivity.finish();
        settingsActivity.startActivity(new Intent(settingsActivity.settingsActivity, MainActivity.class));
        SettingsActivity settingsActivity2 = settingsActivity.settingsActivity;
        settingsActivity.startActivity(new Intent(settingsActivity2, settingsActivity2.getClass()));
    }
}
