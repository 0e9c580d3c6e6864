package com.zennolix.lockapps.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.result.f_2;

import com.zennolix.lockapps.R;

import f.h_2;

import app.core.AppInitializer;

import app.listeners.OverlayAdClickListener;

import app.utils.AppInfo;
import app.utils.InstalledApps;

public class OverlayValidActivity extends h_2 {

    public Window window;
    public OverlayValidationView overlayView;
    public FrameLayout overlayContainer;
    public FrameLayout dismissArea;
    public String overlayIconName = null;
    public f_2 resultLauncher;
    public boolean shouldOpenMain = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_overlay);
        //Support result view settings screen
        d.c_2 contract = new d.c_2();
        androidx.activity.result.c_2 callback = new androidx.activity.result.c_2() {
            @Override
            public void a(Object result) {
                androidx.activity.result.b_2 res = (androidx.activity.result.b_2) result;
                if(res.h == -1){
                    Intent data = res.i;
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
                                    window.setStatusBarColor(e0.a_2.b(getApplicationContext(), R.color.colorPrimary));
                                }
                            }
                            overlayView.applyTheme();
                        }
                    }
                }
            }
        };
        resultLauncher = o_2.c("activity_rq#" + n.getAndIncrement(),
                this, contract, callback);
        window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String themeName = AppInitializer.getString("current_unlock_theme");
            if (themeName.equals("color_bg_unlock_theme")) {
                window.setStatusBarColor(AppInitializer.getInt("color_bg_unlock_theme"));
            } else if (themeName.equals("picture_bg_unlock_theme")) {
                window.setStatusBarColor(AppInitializer.getInt("color_bg_unlock_theme"));
            } else {
                window.setStatusBarColor(e0.a_2.b(this, R.color.colorPrimary));
            }
        }
        shouldOpenMain = getIntent().getBooleanExtra("should_main_activity_key",false);
        overlayIconName = getIntent().getStringExtra("overlay_activity_icon");
        overlayContainer = findViewById(R.id.frameLayout);
        overlayView = new OverlayValidationView(this);
        dismissArea = overlayView.findViewById(R.id.frameLayout);
        dismissArea.setVisibility(View.VISIBLE);
        dismissArea.setOnClickListener(new OverlayAdClickListener(this));
        overlayView.applyTheme();
        //Check security token is declared or not
        if(!AppInitializer.getString("security_answer").isEmpty() && shouldOpenMain){
            if (!AppInitializer.getString("security_answer").isEmpty()
                    && !AppInitializer.getString("security_answer").equals("skip")) {
                overlayView.forgotPasswordButton.setVisibility(View.VISIBLE);
            }
        }
        //Find the locked app from the list
        if (overlayIconName != null) {
            if(overlayIconName.equals("uninstall")){
                overlayView.setAppIcon(e0.a_2.c(this, R.drawable.key_setting_icon));
            }else{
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
        overlayContainer.addView(overlayView);
        overlayView.setOverlayClickListener(new OverlayValidCallback(this));
    }

    @Override
    public final void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public final void onResume() {
        super.onResume();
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
