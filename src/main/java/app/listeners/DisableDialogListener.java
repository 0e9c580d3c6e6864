/*
 * Dialog click handler that turns the settings screen's fake icon off.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zennolix.lockapps.activities.SettingsActivity;

public final class DisableDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public DisableDialogListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button this handler is attached to passes false.
        this.activity.setFakeIconEnabled(false);
    }
}
