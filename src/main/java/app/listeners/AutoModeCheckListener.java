package app.listeners;

import android.content.Intent;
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
        boolean z2 = false;
        SettingsActivity settingsActivity = this.activity;
        // Saved first, before any restart below reads the settings.
        AppInitializer.putBoolean("auto_mode", z);
        if (z) {
            // While auto mode is on, the dark mode switch is dimmed to half opacity and blocked,
            // and the theme row is disabled.
            settingsActivity.darkModeSwitch.setAlpha(0.5f);
            settingsActivity.darkModeSwitch.setClickable(false);
            settingsActivity.themeLayout.setEnabled(false);
            // Follow the system night mode; restart the screens if it differs from the saved theme
            if ((settingsActivity.getResources().getConfiguration().uiMode & 48) == 32) {
                // 48 and 32 are Configuration.UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES: 33 & 48 =
                // 32 is dark, 17 & 48 = 16 stays light.
                z2 = true;
            }
            // Restarts only when the stored dark_mode differs, so a matching theme leaves the
            // screens open.
            if (AppInitializer.getBoolean("dark_mode", false).booleanValue() != z2) {
                AppInitializer.putBoolean("dark_mode", z2);
                MainActivity.instance.finish();
                settingsActivity.settingsActivity.finish();
                settingsActivity.startActivity(new Intent(settingsActivity.settingsActivity, MainActivity.class));
                SettingsActivity settingsActivity2 = settingsActivity.settingsActivity;
                settingsActivity.startActivity(new Intent(settingsActivity2, settingsActivity2.getClass()));
                return;
            }
            return;
        }
        // Turning auto mode off re-enables the controls but keeps the last dark_mode value.
        settingsActivity.darkModeSwitch.setAlpha(1.0f);
        settingsActivity.darkModeSwitch.setClickable(true);
        settingsActivity.themeLayout.setEnabled(true);
    }
}
