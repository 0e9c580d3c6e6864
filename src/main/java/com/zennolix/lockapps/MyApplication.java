/*
 * At process start, fills the static DeviceInfo fields, then runs preference setup, loads the
 * installed-app list, schedules background work and initializes ads, in that order.
 */
package com.zennolix.lockapps;

import android.app.Application;
import android.os.Build;

import ads.AdHelper;

import device.DeviceInfo;

import prefs.AppInitializer;

import apps.InstalledApps;
import helpers.WorkerScheduler;

public class MyApplication  extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        DeviceInfo.packageName = getApplicationContext().getPackageName();
        // The manufacturer check ignores case and matches either of two brand names.
        DeviceInfo.isXiaomi = Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("redmi");

        AppInitializer.initialize(getApplicationContext());

        InstalledApps.load(getApplicationContext());

        WorkerScheduler.schedule(getApplicationContext());

        AdHelper.getInstance().init(this);

    }
}
