/*
 * Static checks that each ask one system service about this app's package or uid and return a
 * plain boolean. hasCorePermission combines the overlay and usage-stats checks, while the battery
 * and autostart checks are reported on their own.
 */
package utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import device.DeviceInfo;

/**
 * The permission checks of the permissions screen and the lock service.
 */
public final class OverlayPermission {

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // The default mode leaves the decision to the permission itself.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        // Any mode other than default or allowed, such as ignored or errored, counts as not
        // granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    // Only Xiaomi's system adds an autostart permission (its app op 10008); elsewhere it is granted.
    public static boolean isAutoStartEnabled(Context context) {
        if (!DeviceInfo.isXiaomi) {
            // On all other devices the check returns true at once, so callers need no device test
            // of their own.
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The int-op form of checkOpNoThrow is called by reflection, and its Object result
            // must still be type-checked.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, 10008, Process.myUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection failure, such as a missing method or a refused call, counts as not
            // enabled.
            return false;
        }
    }

    // The grants that the lock itself needs, whatever the switches show.
    public static boolean hasCorePermission(Context context) {
        return canDrawOverlays(context) && hasUsageStatsPermission(context);
    }
}
