/*
 * Asks for confirmation before switching between the fake calculator launcher identity and the
 * app's default one. A Boolean true tag on fakeIconSwitch marks a change made in code: the tag is
 * used up, cleared, and no dialog appears. Otherwise a dialog for the new state is built. Yes goes
 * to EnableDialogListener or DisableDialogListener, and No goes to UncheckDialogListener or
 * CheckDialogListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.SettingsActivity;

public final class FakeAppToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    
    public FakeAppToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsActivity settingsActivity = activity;
        // equals(true) compares against an autoboxed Boolean, so only a Boolean true tag matches;
        // a null tag or any other object opens the dialog.
        if (settingsActivity.fakeIconSwitch.getTag() != null && settingsActivity.fakeIconSwitch.getTag().equals(true)) {
            // Setting the tag back to false means the skip covers a single change callback; the
            // next toggle by the user shows the dialog again.
            settingsActivity.fakeIconSwitch.setTag(false);
        } else {
            AlertDialog.Builder builder;
            DialogInterface.OnClickListener negativeClickListener;
            
            // isChecked is the new state: true asks to adopt the calculator disguise, false asks
            // to go back to the app's own name and icon.
            if (isChecked) {
                // setCancelable(false) stops a back press or outside tap from closing the dialog,
                // so the user must choose Yes or No.
                builder = new AlertDialog.Builder(settingsActivity)
                        .setCancelable(false)
                        .setTitle(R.string.calculator)
                        .setIcon(R.drawable.app_icon_fake)
                        .setMessage(settingsActivity.getString(R.string.message_set_fake_app) + "\n\n" + settingsActivity.getString(R.string.message_app_may_restart))
                        .setPositiveButton(R.string.yes, new EnableDialogListener(settingsActivity));
                negativeClickListener = new UncheckDialogListener(settingsActivity);
            } else {
                builder = new AlertDialog.Builder(settingsActivity)
                        .setCancelable(false)
                        .setTitle(R.string.app_name)
                        .setIcon(R.mipmap.logo)
                        .setMessage(settingsActivity.getString(R.string.message_set_default_app) + "\n\n" + settingsActivity.getString(R.string.message_app_may_restart))
                        .setPositiveButton(R.string.yes, new DisableDialogListener(settingsActivity));
                negativeClickListener = new CheckDialogListener(settingsActivity);
            }
            
            builder.setNegativeButton(R.string.no, negativeClickListener).show();
        }
    }
}
