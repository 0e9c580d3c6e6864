/*
 * Lets the user create a new unlock credential, either a pattern (create_type_key 1) or a PIN (any
 * other value, 2 by default). It tints the status bar and background from the stored unlock theme,
 * shows the matching input, and gives PatternCallbackListener and PinCallbackListener this
 * activity. saveCredential expects pinInput or pattern to hold the entered value already. It
 * stores that value, records the current unlock mode and, during first setup, moves on to the
 * security-question screen or to MainActivity.
 */
package com.zennolix.lockapps.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.GsonBuilder;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;
import com.zennolix.lockapps.R;

import java.util.ArrayList;

import prefs.AppInitializer;

import app.listeners.PatternCallbackListener;
import app.listeners.PinCallbackListener;

public class NewCreatePatternActivity extends AppCompatActivity {
    public String pinInput = "";
    public PatternLockView patternLockView;
    public PinLockView pinLockView;
    public LinearLayout pinLayout;
    public TextView pinText;
    /**
     * Raw list serialized to JSON with Gson when a pattern is saved.
     */
    public ArrayList pattern = new ArrayList<>();
    public TextView hintText;
    public int createType;
    public ConstraintLayout backgroundLayout;
    public boolean shouldOpenMain = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_pattern);
        Window window = getWindow();
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is swallowed.
        try {
            getSupportActionBar().hide();
        }catch (Exception e){}
        backgroundLayout = findViewById(R.id.cstr_background);
        // Status bar colouring needs API 21. The colour and picture themes both use the stored
        // colour; any other theme tints only the status bar and leaves the background as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String themeName = AppInitializer.getString("current_unlock_theme");
            if(themeName.equals("color_bg_unlock_theme")){
                int color = AppInitializer.getInt("color_bg_unlock_theme");
                window.setStatusBarColor(color);
                backgroundLayout.setBackgroundColor(color);
            }else if(themeName.equals("picture_bg_unlock_theme")){
                int color = AppInitializer.getInt("color_bg_unlock_theme");
                window.setStatusBarColor(color);
                backgroundLayout.setBackgroundColor(color);
            }else{
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
        patternLockView = findViewById(R.id.patternLockView);
        pinLockView = findViewById(R.id.pinLockView);
        pinLayout = findViewById(R.id.pinLayout);
        pinText = findViewById(R.id.pinText);
        hintText = findViewById(R.id.overlayHintText);
        // Defaults to 2 (PIN) when the extra is missing.
        createType = getIntent().getIntExtra("create_type_key", 2);
        // True only when the caller is the first-setup flow, which decides where saveCredential
        // goes next.
        shouldOpenMain = getIntent().getBooleanExtra("should_main_activity_key",false);
        if(createType==1){
            hintText.setText(R.string.create_pattern_title);
            patternLockView.setVisibility(View.VISIBLE);
            pinLayout.setVisibility(View.GONE);
        }else{
            hintText.setText(R.string.create_pin);
            patternLockView.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);
        }
        patternLockView.addPatternLockListener(new PatternCallbackListener(this));
        pinLockView.setPinLockListener(new PinCallbackListener(this));
    }
    /**
     * A verifyType of "pin_code_key" stores the PIN; any other value stores the pattern as JSON
     * under "pattern_key". current_unlock_mode always records which one was saved.
     */
    public final void saveCredential(String verifyType){
        hintText.setText(this.getString(R.string.successfully));
        String passwordType = "pin_code_key";
        if(verifyType.equals("pin_code_key")){
            AppInitializer.putString("pin_code_key", pinInput);
        }else{
            String json = new GsonBuilder().create().toJson(pattern);
            passwordType = "pattern_key";
            AppInitializer.putString("pattern_key", json);
        }
        AppInitializer.putString("current_unlock_mode", passwordType);
        //Check security token is created before open main activity
        if(shouldOpenMain){
            String securityAnswer = AppInitializer.getString("security_answer");
            Intent intent;
            // An empty answer means no security question exists yet, so the flag is passed on and
            // that screen can continue to MainActivity. finish runs in every case.
            if(securityAnswer.isEmpty()){
                //Open create security token screen
                intent = new Intent(this, CreateSecurityQuestionsActivity.class);
                intent.putExtra("should_main_activity_key",true);
            }else{
                //Open main
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
        }
        finish();
    }
}
