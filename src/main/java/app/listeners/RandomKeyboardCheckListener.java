/*
 * Writes each change of the random-keyboard switch straight to the "random_keyboard" preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import prefs.AppInitializer;

public final class RandomKeyboardCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppInitializer.putBoolean("random_keyboard", z);
    }
}
