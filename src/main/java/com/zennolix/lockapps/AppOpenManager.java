/*
 * Shows an app-open ad when a lifecycle ON_START arrives. The activity callbacks record the
 * current activity, and onStart hands it to appOpenAdLoader unless an ad is already showing or
 * that activity is the splash, permissions or overlay screen. isShowingAd is static, so every
 * instance shares one flag. appOpenAdLoader must be assigned before the first ON_START.
 */
package com.zennolix.lockapps;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zennolix.lockapps.activities.OverlayValidActivity;
import com.zennolix.lockapps.activities.PermissionsActivity;
import com.zennolix.lockapps.activities.SplashActivity;

import appopen.AppOpenAdLoader;

import ads.AdLoadCallback;
import ads.AppOpenManagerGuard;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAdLoader appOpenAdLoader;
    public Activity currentActivity;
    /**
     * Checked in onStart so that a second ad is not started over one already on screen.
     */
    public static boolean isShowingAd =false;


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && appOpenAdLoader!=null) {
            Log.d("AppOpenManager", "Will show ad.");
            // The callback is attached before show so that it receives this manager's result; when
            // no current activity is known or that activity is excluded, no ad is shown.
            appOpenAdLoader.setCallback(new AdLoadCallback(this));
            if (currentActivity != null && currentActivity.getClass()!= OverlayValidActivity.class && currentActivity.getClass()!= PermissionsActivity.class && currentActivity.getClass()!= SplashActivity.class) {
                appOpenAdLoader.show(currentActivity);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");

            if(appOpenAdLoader==null){

                new AppOpenManagerGuard(this);
                // without a loader this path ends in a NullPointerException
                throw null;
            }


        }
        Log.d("AppOpenManager", "onStart");
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so onStart uses the one most recently started
        // or resumed.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that was not current, so onStart
        // shows nothing until another activity starts.
        currentActivity = null;
    }
}
