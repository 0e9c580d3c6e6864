/*
 * Supplies the relock grace period that AppMonitorTimer checks. When a period is set, a successful
 * unlock stores the current time in seconds for the foreground package in the app_launch_time JSON
 * map. AppMonitorTimer later subtracts that time from now and compares the result with
 * relock_option.
 */
package app.lock;

import android.util.Log;

import com.zennolix.lockapps.activities.OverlayValidationView;
import com.zennolix.lockapps.services.AppLockerService;

import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import prefs.AppInitializer;

/**
 * Stores the launch time of the current package after a successful validation and hides the lock view.
 */
public final class RelockTimeRecorder implements OverlayValidationView.OverlayClickListener {
    public final AppLockerService service;

    public RelockTimeRecorder(AppLockerService service) {
        this.service = service;
    }

    @Override
    public final void onValidated() {
        Log.d("APPS_pac11", "pckg: matched");

        int relockTime = AppInitializer.getInt("relock_option");

        // -1 and 0 mean no grace period, so no time is stored.
        if (relockTime != -1 && relockTime != 0) {
            String mCurrentPackage = service.currentPackage;
            long currentTime = System.currentTimeMillis();

            long launchTimeInSec = currentTime / 1000L;

            Gson json = new GsonBuilder().create();

            // The whole map is read, one entry is replaced and the map is written back as JSON.
            // Example: an unlock at 90500 ms stores 90 for the current package, overwriting any
            // earlier time.
            HashMap<String, Long> launchTime = AppInitializer.getLaunchTimes();

            launchTime.put(mCurrentPackage, launchTimeInSec);

            AppInitializer.putString("app_launch_time", json.toJson(launchTime));
        }

        Long launchTimeInSec = System.currentTimeMillis() / 1000L;
        Log.d("launchTimeInSec1", String.valueOf(launchTimeInSec));

        // The lock view is hidden whether or not a time was stored.
        service.hideLockView();
    }
}
