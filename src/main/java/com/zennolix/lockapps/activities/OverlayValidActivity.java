/*
 * Shows the unlock screen over a locked app. It tints the status bar from the stored unlock theme
 * and builds an OverlayValidationView inside the activity's container. It shows the locked app's
 * icon, looked up by package name in InstalledApps.apps, or a key icon when the extra is
 * "uninstall". A result launcher is registered so that when a launched screen returns OK with
 * ISSETTING set, the tint and unlock mode are applied again. Back sends the user to the home
 * screen instead of closing the lock, and every resume restarts fingerprint listening.
 */
package com.zennolix.lockapps.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zennolix.lockapps.R;

import prefs.AppInitializer;

import app.listeners.OverlayAdClickListener;

import apps.AppInfo;
import apps.InstalledApps;

public class OverlayValidActivity extends AppCompatActivity {

    public Window window;
    public OverlayValidationView overlayView;
    public FrameLayout overlayContainer;
    public FrameLayout dismissArea;
    public String overlayIconName = null;
    public ActivityResultLauncher<Intent> resultLauncher;
    public boolean shouldOpenMain = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_overlay);
        //Support result view settings screen
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // A result code of -1 is Activity.RESULT_OK; other results and results without data are
        // ignored.
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                ActivityResult res = result;
                if(res.getResultCode() == -1){
                    Intent data = res.getData();
                    if(data!=null){
                        boolean isSettings = data.getExtras().getBoolean("ISSETTING", false);
                        if(isSettings){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                String themeName = AppInitializer.getString("current_unlock_theme");
                                if (themeName.equals("color_bg_unlock_theme")) {
                                    window.setStatusBarColor(AppInitializer.getInt("color_bg_unlock_theme"));
                                } else if (themeName.equals("picture_bg_unlock_theme")) {
                                    window.setStatusBarColor(AppInitializer.getInt("color_bg_unlock_theme"));
                                } else {
                                    window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                                }
                            }
                            overlayView.refreshUnlockMode();
                        }
                    }
                }
            }
        };
        // registerForActivityResult must be called before the activity is started, which is why it
        // happens in onCreate.
        resultLauncher = registerForActivityResult(contract, callback);
        // window is assigned after the callback is created; that is enough, because the callback
        // only reads it when a result arrives later.
        window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String themeName = AppInitializer.getString("current_unlock_theme");
            if (themeName.equals("color_bg_unlock_theme")) {
                window.setStatusBarColor(AppInitializer.getInt("color_bg_unlock_theme"));
            } else if (themeName.equals("picture_bg_unlock_theme")) {
                window.setStatusBarColor(AppInitializer.getInt("color_bg_unlock_theme"));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
        shouldOpenMain = getIntent().getBooleanExtra("should_main_activity_key",false);
        overlayIconName = getIntent().getStringExtra("overlay_activity_icon");
        overlayContainer = findViewById(R.id.frameLayout);
        overlayView = new OverlayValidationView(this);
        // overlayView has not been added to the container yet, so this lookup searches only its
        // own views and finds a different frame from overlayContainer, even though the id is the
        // same.
        dismissArea = overlayView.findViewById(R.id.frameLayout);
        dismissArea.setVisibility(View.VISIBLE);
        dismissArea.setOnClickListener(new OverlayAdClickListener(this));
        overlayView.refreshUnlockMode();
        //Check security token is declared or not
        if(!AppInitializer.getString("security_answer").isEmpty() && shouldOpenMain){
            if (!AppInitializer.getString("security_answer").isEmpty()
                    && !AppInitializer.getString("security_answer").equals("skip")) {
                overlayView.forgotPassword.setVisibility(View.VISIBLE);
            }
        }
        //Find the locked app from the list
        if (overlayIconName != null) {
            if(overlayIconName.equals("uninstall")){
                overlayView.setAppIcon(ContextCompat.getDrawable(this, R.drawable.key_setting_icon));
            }else{
                // Uses the first matching package. If that app has no icon, the view keeps its
                // default icon, and the loop still stops.
                for (AppInfo app : InstalledApps.apps) {
                    if (app.packageName.equals(overlayIconName)) {
                        Drawable icon = app.icon;
                        if (icon != null) {
                            overlayView.setAppIcon(icon);
                        }
                        break;
                    }
                }
            }
        }
        // The view is attached only after it is fully configured.
        overlayContainer.addView(overlayView);
        overlayView.setOverlayClickListener(new OverlayValidCallback(this));
    }

    @Override
    public final void onBackPressed() {
        // super is never called, so the activity is not finished; the HOME intent moves the user
        // away while the lock screen stays in place behind them.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called on every resume, so listening starts again after the user returns from another
        // screen.
        overlayView.startFingerprint(false);
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
