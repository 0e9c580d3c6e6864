/*
 * Runs as a foreground service. Once created, it starts an AppMonitorTimer over itself, listens
 * for package installs and removals and for a stop broadcast, and keeps the lock overlay view with
 * its flags as public state that other classes can reach. getForegroundPackage, showLockScreen and
 * hideLockView are helpers on that state. onDestroy undoes onCreate: it stops the timer,
 * unregisters the receivers and removes the overlay, then asks for a restart job while the lock
 * option stays on.
 */
package com.zennolix.lockapps.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.OverlayValidActivity;
import com.zennolix.lockapps.activities.OverlayValidationView;

import app.lock.AppInstallReceiver;
import app.lock.AppMonitorTimer;
import app.lock.RelockTimeRecorder;
import app.service.restart.ServiceStarter;
import prefs.AppInitializer;

/**
 * Foreground service that watches the app in front and covers locked apps with the lock view.
 */
public class AppLockerService extends Service {
    public static final String CHANNEL_ID = "app_lock_service";
    public static final int NOTIFICATION_ID = 1001;

    /**
     * Set true in onCreate and false in onDestroy, so it tracks whether an instance of this
     * service is alive in the process.
     */
    public static boolean isRunning = false;
    public static boolean ratedInStore = false;

    public WindowManager windowManager;
    public OverlayValidationView lockView;
    public SharedPreferences preferences;
    public AppMonitorTimer overlayTimer;
    public AppInstallReceiver installReceiver;

    /**
     * Empty rather than null, so getForegroundPackage has a non-null fallback before any event is
     * seen.
     */
    public String currentPackage = "";
    public String lastLockedPackage = "";
    /**
     * Guards hideLockView, because WindowManager.removeView fails for a view that is not attached;
     * the flag must be true only while lockView is added.
     */
    public boolean isLockShown = false;

    /**
     * Stops the service when the app lock is switched off.
     */
    public final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // Called first in onCreate so the service becomes foreground at once. buildNotification
        // also creates the channel the notification needs on Android O and later.
        startForeground(NOTIFICATION_ID, buildNotification());

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        lockView = new OverlayValidationView(this);
        lockView.setOverlayClickListener(new RelockTimeRecorder(this));
        // A private settings file; RATED_IN_STORE reads as false until it has been written.
        preferences = getSharedPreferences("APP_LOCK_SETTINGS", MODE_PRIVATE);
        ratedInStore = preferences.getBoolean("RATED_IN_STORE", false);

        installReceiver = new AppInstallReceiver(windowManager);
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(installReceiver, packageFilter);
        registerReceiver(stopReceiver, new IntentFilter("stop_service_free"));

        // Started last, after the view, preferences and receivers exist, because the timer is
        // given this service.
        overlayTimer = new AppMonitorTimer(this);
        overlayTimer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the incoming
        // intent is not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate. Both receivers must have been registered there, since unregistering a
        // receiver that was never registered throws.
        overlayTimer.cancel();
        unregisterReceiver(installReceiver);
        unregisterReceiver(stopReceiver);
        hideLockView();
        isRunning = false;
        // Killed while the lock is still on: a job brings the service back.
        if (AppInitializer.getBoolean("enable_app_lock_option", true)) {
            // The option defaults to true, so a preference that was never set also schedules the
            // job.
            ServiceStarter.scheduleRestartJob(this);
        }
        super.onDestroy();
    }

    private android.app.Notification buildNotification() {
        // Channels exist only from Android O on; creating a channel again with the same id does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.service_channel_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Ongoing keeps the notification from being swiped away, and the channel's low importance
        // keeps it silent.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.shield_lock)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_notification_text))
                .setOngoing(true)
                .build();
    }

    /**
     * The package of the last activity moved to the front in the last 10 seconds; without a newer
     * event the current package stays.
     */
    public String getForegroundPackage() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        String foreground = currentPackage;
        // The window is the last ten seconds; a switch older than that is missed, and the fallback
        // applies.
        UsageEvents events = usageStatsManager.queryEvents(now - 10000L, now);
        // One Event object is reused, and each getNextEvent call overwrites it in place.
        UsageEvents.Event event = new UsageEvents.Event();
        // The loop keeps the last MOVE_TO_FOREGROUND. With A at now-8s and B at now-3s it returns
        // B; with no such event it returns currentPackage. It never writes currentPackage itself.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    public void hideLockView() {
        if (isLockShown) {
            windowManager.removeView(lockView);
        }
        // The flag is reset even when nothing was shown, so repeated calls do nothing more.
        isLockShown = false;
    }

    /**
     * Opens the lock screen activity for a package ("uninstall" for the package installer).
     */
    public void showLockScreen(String packageName) {
        Intent intent = new Intent(this, OverlayValidActivity.class);
        // Starting an activity from a service, outside any activity, requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("overlay_activity_icon", packageName);
        startActivity(intent);
    }
}
