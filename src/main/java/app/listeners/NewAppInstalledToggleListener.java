/*
 * Stores the new-app-installed notification switch in "notification_new_app_installed" each time
 * the switch changes.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class NewAppInstalledToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.AppInitializer.putBoolean("notification_new_app_installed", isChecked);
    }
}
