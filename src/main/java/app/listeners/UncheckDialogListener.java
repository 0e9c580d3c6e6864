/*
 * Dialog click handler that turns the settings screen's fake-icon switch off without the user
 * touching the switch itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zennolix.lockapps.activities.SettingsActivity;

public final class UncheckDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public UncheckDialogListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity settingsActivity = this.activity;
        // The tag is set before setChecked(false), so any change listener that setChecked fires on
        // the switch already sees it.
        settingsActivity.fakeIconSwitch.setTag(true);
        settingsActivity.fakeIconSwitch.setChecked(false);
    }
}
