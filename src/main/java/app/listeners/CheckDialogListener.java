/*
 * Dialog click handler that turns the settings screen's fake-icon switch on without the user
 * touching the switch itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zennolix.lockapps.activities.SettingsActivity;

public final class CheckDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public CheckDialogListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity settingsActivity = this.activity;
        // The TRUE tag is in place before setChecked runs, so any change listener that setChecked
        // fires on the switch already sees it.
        settingsActivity.fakeIconSwitch.setTag(Boolean.TRUE);
        settingsActivity.fakeIconSwitch.setChecked(true);
    }
}
