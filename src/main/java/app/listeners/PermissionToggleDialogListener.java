/*
 * Handles the auto-start switch on the permissions screen. Turning it on while auto-start is not
 * enabled shows PermissionDialog, with PermissionDialogCancelListener attached so the switch is
 * brought back in line if the dialog is cancelled.
 */
package app.listeners;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.zennolix.lockapps.activities.PermissionsActivity;

public final class PermissionToggleDialogListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionsActivity activity;
    
    public PermissionToggleDialogListener(PermissionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PermissionsActivity permissionsActivity = activity;
        if (isChecked && !utils.OverlayPermission.isAutoStartEnabled(permissionsActivity)) {
            Dialog dialog = new dialogs.PermissionDialog(permissionsActivity);
            dialog.setOnCancelListener(new PermissionDialogCancelListener(permissionsActivity));
            dialog.show();
        }
        // The next button is refreshed on every change, including turning off, and right after
        // show() returns, before the user has answered the dialog.
        permissionsActivity.updateNextButton();
    }
}
