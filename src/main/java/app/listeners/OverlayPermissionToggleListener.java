/*
 * On the permissions screen, turning this switch on without overlay access opens the system
 * overlay-permission page for this package. In every case the next button is then refreshed.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.CompoundButton;

import com.zennolix.lockapps.activities.PermissionsActivity;

public final class OverlayPermissionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionsActivity activity;
    
    public OverlayPermissionToggleListener(PermissionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PermissionsActivity permissionsActivity = activity;
        // The API 23 check comes last, so canDrawOverlays is still called on older versions; the
        // settings action it guards exists only from API 23.
        if (isChecked && !utils.OverlayPermission.canDrawOverlays(permissionsActivity) && Build.VERSION.SDK_INT >= 23) {
            Uri uri = Uri.parse("package:" + permissionsActivity.getPackageName());
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
            // Request code 123 marks this launch when the result comes back to
            // PermissionsActivity.
            permissionsActivity.startActivityForResult(intent, 123);
        }
        // Runs for both on and off, so the next button reflects the switch at once, before
        // anything has been granted.
        permissionsActivity.updateNextButton();
    }
}
