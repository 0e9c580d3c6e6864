/*
 * Saves the prevent-uninstall switch state to "prevent_apps_uninstallation" on every change;
 * enforcing it is left to code that reads that key.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class PreventUninstallToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.AppInitializer.putBoolean("prevent_apps_uninstallation", isChecked);
    }
}
