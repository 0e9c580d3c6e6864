/*
 * When the auto-start dialog is cancelled, sets autoStartSwitch from the real auto-start state
 * that OverlayPermission reports. A switch turned on without actually enabling auto-start
 * therefore goes back off.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zennolix.lockapps.activities.PermissionsActivity;

public final class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;
    
    public PermissionDialogCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.autoStartSwitch.setChecked(utils.OverlayPermission.isAutoStartEnabled(activity));
    }
}
