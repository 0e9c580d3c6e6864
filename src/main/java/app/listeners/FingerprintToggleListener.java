/*
 * Writes the fingerprint switch state straight to "enable_fingerprint" on every change, with no
 * hardware or permission check here.
 */
package app.listeners;

import android.widget.CompoundButton;

public final class FingerprintToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.AppInitializer.putBoolean("enable_fingerprint", isChecked);
    }
}
