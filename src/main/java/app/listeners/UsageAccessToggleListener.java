/*
 * Sends the user to the system usage-access settings when the switch is turned on and usage-stats
 * permission is missing, then refreshes the next button. From API 30 it first tries a page for
 * this package. If starting that page throws, it falls back to the general usage-access list.
 * Turning the switch off only refreshes the button.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.CompoundButton;

import com.zennolix.lockapps.activities.PermissionsActivity;

public final class UsageAccessToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionsActivity activity;
    
    public UsageAccessToggleListener(PermissionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PermissionsActivity permissionsActivity = activity;
        if (isChecked && !utils.OverlayPermission.hasUsageStatsPermission(permissionsActivity)) {
            Intent intent;
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    intent = new Intent();
                    intent.setAction("android.settings.USAGE_ACCESS_SETTINGS");
                    // Uri.fromParts builds a package URI for this app, so the settings app can
                    // open directly at this app's entry.
                    intent.setData(Uri.fromParts("package", permissionsActivity.getPackageName(), null));
                    permissionsActivity.startActivity(intent);
                    permissionsActivity.updateNextButton();
                    // Returning here, after the refresh, keeps the shared startActivity below from
                    // running a second time.
                    return;
                } catch (Exception e) {
                    intent = new Intent();
                    intent.setAction("android.settings.USAGE_ACCESS_SETTINGS");
                }
            } else {
                // Below API 30 only the general list is opened, with no package data.
                intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            }
            permissionsActivity.startActivity(intent);
        }
        permissionsActivity.updateNextButton();
    }
}
