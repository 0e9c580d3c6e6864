/*
 * Sends the user to the system battery-optimization screens when the switch is turned on and the
 * app is not yet exempt. On API 28 and up, an app under background restriction is sent to the
 * general IGNORE_BATTERY_OPTIMIZATION_SETTINGS list instead. In every other case a request screen
 * for this package is opened. Turning the switch off does nothing.
 */
package app.listeners;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.CompoundButton;

import com.zennolix.lockapps.activities.PermissionsActivity;

public final class BatteryOptimizationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionsActivity activity;
    
    public BatteryOptimizationToggleListener(PermissionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !utils.OverlayPermission.isIgnoringBatteryOptimizations(activity)) {
            Intent intent;
            if (Build.VERSION.SDK_INT >= 28) {
                ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
                // isBackgroundRestricted exists only from API 28, which is why this block sits
                // inside the version check.
                Boolean isBackgroundRestricted = Boolean.valueOf(activityManager.isBackgroundRestricted());
                
                if (isBackgroundRestricted.booleanValue()) {
                    int requestCode = PermissionsActivity.DEFAULT_REQUEST_CODE;
                    Intent intentToBatterySettings = new Intent();
                    intentToBatterySettings.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    activity.startActivity(intentToBatterySettings);
                    // The return skips the per-package request below, so only one settings screen
                    // is opened.
                    return;
                }
            }
            
            // The "package:" URI names this app, so the system asks about exempting it in
            // particular.
            intent = new Intent();
            intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
