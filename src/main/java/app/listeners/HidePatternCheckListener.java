/*
 * Writes each change of the hide-pattern switch straight to the "hide_pattern" preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import prefs.AppInitializer;

public final class HidePatternCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppInitializer.putBoolean("hide_pattern", z);
    }
}
