/*
 * Checks OverlayPermission's queries against Robolectric shadows. The overlay setting and the
 * usage-stats app op are set directly, then the battery exemption on PowerManager and a Xiaomi app
 * op with isXiaomi switched on.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

// The cases that the splash and permissions screens' tests reach (overlay on and off, all granted,
// battery optimisation on, autostart off on Xiaomi and on elsewhere) are not repeated here.
@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void corePermissionNeedsUsageAccessWhoseDefaultModeFallsBackToThePermission() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Overlay drawing is allowed here, so usage access alone makes hasCorePermission false.
        ShadowSettings.setCanDrawOverlays(true);
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(OverlayPermission.hasCorePermission(app));

        // The default mode falls back to the permission itself.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // Under MODE_DEFAULT the answer is false until PACKAGE_USAGE_STATS is granted, and true
        // after.
        assertFalse(OverlayPermission.hasUsageStatsPermission(app));
        shadowOf(app).grantPermissions("android.permission.PACKAGE_USAGE_STATS");
        assertTrue(OverlayPermission.hasUsageStatsPermission(app));
    }

    @Test
    public void batteryExemptionAndXiaomiAutoStartGranted() {
        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Marking this package exempt on the PowerManager shadow is enough for
        // isIgnoringBatteryOptimizations to report true.
        shadowOf(powerManager).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertTrue(OverlayPermission.isIgnoringBatteryOptimizations(app));

        // Xiaomi's autostart permission is its app op 10008 (MyApplication resets isXiaomi per test).
        DeviceInfo.isXiaomi = true;
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ALLOWED on that op for this uid and package makes isAutoStartEnabled true while
        // isXiaomi is set.
        appOps.setMode(10008, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(OverlayPermission.isAutoStartEnabled(app));
    }
}
