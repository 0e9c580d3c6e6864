/*
 * Polls the foreground app with a short countdown that restarts itself at the end of each run, so
 * onFinish acts as a loop body. Each run stores the foreground package in the AppLockerService and
 * clears lastLockedPackage when the user leaves the last locked app. For a locked app it checks
 * the relock period recorded by RelockTimeRecorder before showing the lock view. Package-installer
 * screens get a separate uninstall lock unless that setting is off or a DeviceInfo flag is set.
 * lastLockedPackage keeps one app from being locked again on every tick.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.services.AppLockerService;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import apps.AppInfo;
import apps.InstalledApps;
import utils.PatternMatcher;
import device.DeviceInfo;
import prefs.AppInitializer;

public final class AppMonitorTimer extends CountDownTimer {
    public final AppLockerService service;

    public AppMonitorTimer(AppLockerService service) {
        // Total time and interval are both 100 ms, so onTick is not needed and onFinish fires once
        // per cycle.
        super(100, 100);
        this.service = service;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @SuppressLint({"RestrictedApi"})
    @Override
    public final void onFinish() {
        boolean relockEnabled;
        // The locked list is read fresh on each run, so a settings change takes effect on the next
        // tick.
        List<String> lockedAppPackageList = new ArrayList<>(AppInitializer.getLockedApps());

        service.currentPackage = service.getForegroundPackage();

        // Leaving the last locked app resets it and hides a shown lock view
        if (!service.currentPackage.equals(service.lastLockedPackage) && !service.currentPackage.equals(DeviceInfo.packageName)) {
            service.lastLockedPackage = "";
            if (service.isLockShown) {
                service.hideLockView();
            }
        }

        // A package is handled once per visit: after lastLockedPackage is set here, later ticks in
        // the same app skip this branch until the user leaves.
        if (!lockedAppPackageList.isEmpty() && lockedAppPackageList.contains(service.currentPackage)
                && !service.currentPackage.equals(DeviceInfo.packageName)
                && !service.currentPackage.equals(service.lastLockedPackage)) {
            service.lastLockedPackage = service.currentPackage;
            // relock_option is compared with a difference in seconds; -1 and 0 turn the grace
            // period off, so the app locks on every new visit.
            int relockTime = AppInitializer.getInt("relock_option");
            Long appLaunchTime;

            relockEnabled = true;

            // Within the relock period after the last unlock the app is not locked again
            if (relockTime != -1 && relockTime != 0
                    && (appLaunchTime = AppInitializer.getLaunchTimes().get(service.currentPackage)) != null) {
                long currentTimeInSec = System.currentTimeMillis() / 1000L;
                long launchTimeInSec = appLaunchTime;
                if (currentTimeInSec - launchTimeInSec < relockTime) {
                    relockEnabled = false;
                } else {
                    relockEnabled = true;
                }
                Log.d("launchTimeInSec2", String.valueOf(appLaunchTime));
                Log.d("currentTimeInSec2", String.valueOf(currentTimeInSec));
                Log.d("currentRelockOption2", String.valueOf(relockTime));
                Log.d("currentTime-launchLime", String.valueOf(currentTimeInSec - launchTimeInSec));
            }

            if (relockEnabled) {
                // Packages whose name contains "setting" go through showLockScreen, even if a lock
                // view is already shown.
                boolean containsSetting = service.currentPackage.contains("setting");
                if (containsSetting) {
                    service.showLockScreen(service.currentPackage);
                } else if (!service.isLockShown) {
                    service.overlayTimer.cancel();

                    Drawable appIcon = null;

                    // The icon comes from a linear scan of the cached installed-app list; it stays
                    // null if the package is not in that list.
                    for (AppInfo appInfo : InstalledApps.apps) {
                        if (appInfo.packageName.equals(service.currentPackage)) {
                            appIcon = appInfo.icon;
                            break;
                        }
                    }

                    service.lockView.setAppIcon(appIcon);
                    ((FrameLayout) service.lockView.findViewById(R.id.frameLayout)).setVisibility(View.GONE);
                    LinearLayout llRate = (LinearLayout) service.lockView.findViewById(R.id.ll_rate);
                    int visibility;
                    // The rate row is hidden (8) once the app has been rated and shown (0)
                    // otherwise.
                    if (AppLockerService.ratedInStore) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }

                    llRate.setVisibility(visibility);

                    // RateClickListener hides this row and opens the store page when tapped.
                    llRate.setOnClickListener(new RateClickListener(service, llRate));
                    service.lockView.refreshUnlockMode();
                    service.lockView.startFingerprint(true);
                    service.windowManager.addView(service.lockView, PatternMatcher.layoutParams());
                    YoYo.with(Techniques.FadeIn).duration(200).playOn(service.lockView);
                    // Set after adding the view so later ticks do not add it twice and the leave
                    // check above knows to hide it.
                    service.isLockShown = true;
                    System.currentTimeMillis();
                }
            }
        } else if (service.currentPackage.contains(".packageinstaller")) {
            // The installer screen is also recorded in lastLockedPackage, so the uninstall lock
            // appears once per visit.
            if (!service.currentPackage.equals(service.lastLockedPackage) && AppInitializer.getBoolean("prevent_apps_uninstallation", true) && !DeviceInfo.isXiaomi) {
                service.lastLockedPackage = service.currentPackage;
                service.showLockScreen("uninstall");
            }
        }
        // Restarting the countdown schedules the next run; without these two calls polling would
        // stop after one cycle.
        cancel();
        start();
    }
}
