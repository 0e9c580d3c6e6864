/*
 * Keeps the settings screen's automatic theme switch in step with the stored preferences and the
 * manual dark-mode controls. Each toggle is stored under "auto_mode". While it is on, the
 * dark-mode switch and the theme row are locked. Turning it on also compares the system night flag
 * with the stored "dark_mode" value, and restarts the screens only when the two differ.
 */
package app.listeners;

import android.content.Intent;
import android.content.res.Configuration;
import android.widget.CompoundButton;

import com.zennolix.lockapps.activities.MainActivity;
import com.zennolix.lockapps.activities.SettingsActivity;

import prefs.AppInitializer;

public final class AutoModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public AutoModeCheckListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        boolean nightMode = false;
        SettingsActivity settingsActivity = this.activity;
        AppInitializer.putBoolean("auto_mode", z);
        if (z) {
            // Alpha 0.5 with clicks off leaves the manual switch visible but inert while the
            // system setting decides.
            settingsActivity.darkModeSwitch.setAlpha(0.5f);
            settingsActivity.darkModeSwitch.setClickable(false);
            settingsActivity.themeLayout.setEnabled(false);
            // Follow the system night mode; restart the screens if it differs from the saved theme
            if ((settingsActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                nightMode = true;
            }
            // Example: stored dark_mode is false and the system is in night mode, so nightMode is
            // true, the stored value becomes true and both screens restart; when they already
            // agree, nothing restarts.
            if (AppInitializer.getBoolean("dark_mode", false).booleanValue() != nightMode) {
                AppInitializer.putBoolean("dark_mode", nightMode);
                // Both running screens are finished before fresh MainActivity and settings
                // instances are started, so they are rebuilt under the new theme.
                MainActivity.instance.finish();
                settingsActivity.settingsActivity.finish();
                settingsActivity.startActivity(new Intent(settingsActivity.settingsActivity, MainActivity.class));
                SettingsActivity settingsActivity2 = settingsActivity.settingsActivity;
                settingsActivity.startActivity(new Intent(settingsActivity2, settingsActivity2.getClass()));
                return;
            }
            return;
        }
        // Turning auto off only unlocks the manual controls; the stored dark_mode value stays as
        // the system last set it.
        settingsActivity.darkModeSwitch.setAlpha(1.0f);
        settingsActivity.darkModeSwitch.setClickable(true);
        settingsActivity.themeLayout.setEnabled(true);
    }
}
