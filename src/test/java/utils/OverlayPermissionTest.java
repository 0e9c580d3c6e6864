package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;

import device.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DeviceInfo.isXiaomi = false;
    }

    @Test
    public void overlayUsageAndCorePermission() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        ShadowSettings.setCanDrawOverlays(false);
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(OverlayPermission.canDrawOverlays(app));
        assertFalse(OverlayPermission.hasUsageStatsPermission(app));

        ShadowSettings.setCanDrawOverlays(true);
        assertFalse(OverlayPermission.hasCorePermission(app));
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(OverlayPermission.hasUsageStatsPermission(app));
        assertTrue(OverlayPermission.hasCorePermission(app));

        // The default mode falls back to the permission itself.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        assertFalse(OverlayPermission.hasUsageStatsPermission(app));
        shadowOf(app).grantPermissions("android.permission.PACKAGE_USAGE_STATS");
        assertTrue(OverlayPermission.hasUsageStatsPermission(app));
    }

    @Test
    public void batteryAndAutoStart() {
        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        assertFalse(OverlayPermission.isIgnoringBatteryOptimizations(app));
        shadowOf(powerManager).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertTrue(OverlayPermission.isIgnoringBatteryOptimizations(app));

        // Only Xiaomi's system has the autostart permission (app op 10008).
        assertTrue(OverlayPermission.isAutoStartEnabled(app));
        DeviceInfo.isXiaomi = true;
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(10008, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(OverlayPermission.isAutoStartEnabled(app));
        appOps.setMode(10008, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(OverlayPermission.isAutoStartEnabled(app));
    }
}
