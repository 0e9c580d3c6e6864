/*
 * Robolectric tests for AppLockerService that fake which app is in front and watch how the service
 * replies. setUp waits for InstalledApps to load and then replaces its list with one app, LOCKED,
 * which carries a known icon. It also marks that package locked and sets the PIN to 1234 before
 * creating the service. toFront records a MOVE_TO_FOREGROUND usage event at the current clock and
 * advances the main looper 300 ms so that the service's scheduled work sees it. Outcomes are read
 * from the views added to the service's window manager, from the activities and services started
 * on the application, and from pending JobScheduler jobs.
 */
package com.zennolix.lockapps.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.OverlayValidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apps.AppInfo;
import apps.InstalledApps;
import device.DeviceInfo;
import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
// Instrumented, so that System.currentTimeMillis (usage events, relock times) follows the looper clock.
@Config(instrumentedPackages = {"app.lock", "com.zennolix.lockapps.services"})
public class AppLockerServiceTest {
    static final String LOCKED = "com.example.locked";
    final Application app = RuntimeEnvironment.getApplication();
    // A distinct drawable instance, so assertSame can prove that the lock view shows the app's own
    // icon object.
    final ColorDrawable icon = new ColorDrawable(0xFF00FF00);
    ServiceController<AppLockerService> controller;
    AppLockerService service;

    @Before
    public void setUp() throws Exception {
        // get() blocks until loading ends, so the list assigned below cannot be overwritten by the
        // load afterwards.
        InstalledApps.load(app).get();
        AppInfo info = new AppInfo();
        info.packageName = LOCKED;
        info.icon = icon;
        InstalledApps.apps = new ArrayList<>(List.of(info));
        AppInitializer.appendValue("locked_apps", LOCKED);
        AppInitializer.putString("pin_code_key", "1234");
        // Only create runs and no start command is sent, yet the first test shows the service
        // already running and reacting to the foreground app.
        controller = Robolectric.buildService(AppLockerService.class).create();
        service = controller.get();
    }

    void toFront(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The event time comes from ShadowSystem so that it agrees with the looper clock the
        // instrumented service reads.
        shadowOf(usm).addEvent(pkg, ShadowSystem.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    List<View> overlays() {
        // Every view currently added to the service's window manager; an empty list means no lock
        // overlay is up.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    // For each digit in turn, clicks the pad child whose text is that digit. Every child is cast
    // to TextView, so the pad must hold only key views, and a digit with no matching key is
    // skipped without error.
    void enterPin(String pin) {
        ViewGroup pad = service.lockView.pinLockView;
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                TextView key = (TextView) pad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) key.performClick();
            }
        }
    }

    @Test
    public void lockedAppInFrontGetsLockViewWithItsIcon() {
        assertTrue(AppLockerService.isRunning);
        toFront("com.example.free");
        assertTrue(overlays().isEmpty());
        toFront(LOCKED);
        // The locked app adds exactly one window view, the lock view, showing the icon object
        // given in setUp; moving to another app removes it again.
        assertEquals(List.of(service.lockView), overlays());
        assertSame(icon, service.lockView.appIcon.getDrawable());
        toFront("com.example.launcher");
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void rightPinHidesLockViewAndRelockDelayKeepsAppOpen() {
        // With relock_option at 60, an unlocked app stays open for that span; the test later steps
        // 61 seconds to cross it.
        AppInitializer.putInt("relock_option", 60);
        toFront(LOCKED);
        // A wrong PIN of the same length leaves the overlay up.
        enterPin("1235");
        assertFalse(overlays().isEmpty());
        enterPin("1234");
        assertTrue(overlays().isEmpty());
        assertFalse(service.isLockShown);
        // Leaving and coming straight back, inside the 60 s span, shows no lock.
        toFront("com.example.launcher");
        toFront(LOCKED);
        assertTrue(overlays().isEmpty());
        // After 61 s the span has passed, so the next return to the locked app locks again.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        toFront("com.example.launcher");
        toFront(LOCKED);
        assertFalse(overlays().isEmpty());
    }

    @Test
    public void settingsPackageOpensLockScreenActivity() {
        // Settings is locked with an activity and not a window overlay: the started
        // OverlayValidActivity carries the package in overlay_activity_icon, and no view is added.
        AppInitializer.appendValue("locked_apps", "com.android.settings");
        toFront("com.android.settings");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OverlayValidActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.android.settings", started.getStringExtra("overlay_activity_icon"));
        assertTrue(overlays().isEmpty());
        // Bringing this app forward and then Settings again starts no second activity.
        toFront(app.getPackageName());
        toFront("com.android.settings");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void packageInstallerLockedOnlyWhilePreventUninstallIsOn() {
        // No preference is set before this step, yet the installer is locked and the extra is the
        // word uninstall.
        toFront("com.google.android.packageinstaller");
        assertEquals("uninstall", shadowOf(app).getNextStartedActivity().getStringExtra("overlay_activity_icon"));
        toFront("com.example.launcher");
        // With prevent_apps_uninstallation off, the installer starts nothing. Turned back on, it
        // still starts nothing while isXiaomi is true.
        AppInitializer.putBoolean("prevent_apps_uninstallation", false);
        toFront("com.google.android.packageinstaller");
        assertNull(shadowOf(app).getNextStartedActivity());
        toFront("com.example.launcher");
        AppInitializer.putBoolean("prevent_apps_uninstallation", true);
        // isXiaomi is static, so it is reset straight after the event, before the assertion.
        DeviceInfo.isXiaomi = true;
        toFront("com.google.android.packageinstaller");
        DeviceInfo.isXiaomi = false;
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stopBroadcastStopsServiceAndDestructionSchedulesRestart() {
        // The stop_service_free broadcast makes the service stop itself once the looper runs.
        app.sendBroadcast(new Intent("stop_service_free"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service clears isRunning and, with the lock enabled, leaves one pending
        // job served by AppLockServiceRestarter.
        controller.destroy();
        assertFalse(AppLockerService.isRunning);
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(AppLockServiceRestarter.class.getName(), job.getService().getClassName());
        // onStartJob is called by hand with null parameters. It starts AppLockerService again
        // while ActivityManager lists no running service.
        Robolectric.buildService(AppLockServiceRestarter.class).create().get().onStartJob(null);
        assertEquals(AppLockerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AppLockerService.class);
        // Once ActivityManager reports the service as running, the restarter starts nothing.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        Robolectric.buildService(AppLockServiceRestarter.class).create().get().onStartJob(null);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void destructionWithLockDisabledSchedulesNoRestart() {
        // With enable_app_lock_option false, destruction leaves no pending job.
        AppInitializer.putBoolean("enable_app_lock_option", false);
        controller.destroy();
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }

    @Test
    public void rateRowOpensStorePageAndHidesItself() {
        toFront(LOCKED);
        // The rate row is visible on a fresh lock view. A click hides it, opens the store-scheme
        // page for this app's package and stores RATED_IN_STORE as true in the service's
        // preferences.
        View rate = service.lockView.findViewById(R.id.ll_rate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        assertEquals(View.GONE, rate.getVisibility());
        assertEquals("market://details?id=com.zennolix.lockapps",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(service.preferences.getBoolean("RATED_IN_STORE", false));
    }

    @Test
    public void rateRowWithoutAStoreAppOpensTheWebPage() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The store-scheme intent therefore fails, and the click ends up starting the web page,
        // which resolves only through the browser entry added here.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zennolix.lockapps"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        toFront(LOCKED);
        service.lockView.findViewById(R.id.ll_rate).performClick();
        assertEquals(web.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
