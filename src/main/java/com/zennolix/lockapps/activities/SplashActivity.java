/*
 * Launch screen that waits one second and then picks the next screen. It goes to the permissions
 * screen unless overlay drawing is allowed. When it is allowed, it goes to the unlock check if a
 * secret is saved for the current unlock mode, or to the PIN creator if none is. onCreate works
 * out hasSavedUnlock before posting LoadingRunnable, which reads it, and onDestroy removes the
 * pending runnable.
 */
package com.zennolix.lockapps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zennolix.lockapps.R;

import androidx.appcompat.app.AppCompatActivity;

import prefs.AppInitializer;

import utils.OverlayPermission;

public class SplashActivity extends AppCompatActivity {
    public boolean hasSavedUnlock;
    /**
     * Created with the no-argument constructor on the main thread, so its callbacks run on the
     * main looper.
     */
    private final Handler handler = new Handler();
    private Runnable loading;

    public SplashActivity() {
        this.hasSavedUnlock = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The mode must be set. Only "pattern_key" checks the saved pattern, and any other mode
        // checks the saved PIN.
        if (AppInitializer.getString("current_unlock_mode").equals("pattern_key"))
            this.hasSavedUnlock = !AppInitializer.getString("pattern_key").isEmpty();
        else
            this.hasSavedUnlock = !AppInitializer.getString("pin_code_key").isEmpty();

        // The next screen is chosen after a 1000 ms delay, unless the splash is destroyed first.
        loading = new com.zennolix.lockapps.activities.SplashActivity.LoadingRunnable(this);
        handler.postDelayed(loading, 1000);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(loading);
        super.onDestroy();
    }

    static class LoadingRunnable implements Runnable {
        private SplashActivity splashActivity;
        Intent in;

        public LoadingRunnable(SplashActivity activity) {
            super();
            splashActivity = activity;
        }

        @Override
        public void run() {
            in = new Intent(this.splashActivity, PermissionsActivity.class);

            if (OverlayPermission.canDrawOverlays(this.splashActivity)) {
                if (this.splashActivity.hasSavedUnlock) {
                    in = new Intent(this.splashActivity, OverlayValidActivity.class);
                } else {
                    in = new Intent(this.splashActivity, NewCreatePatternActivity.class);
                    in.putExtra("create_type_key", 2);
                }
                // Only the two destinations reached when overlays are allowed get this extra.
                in.putExtra("should_main_activity_key", true);
            }

            this.splashActivity.startActivity(in);
            this.splashActivity.finish();
        }
    }
}
