/*
 * Setup screen that guides the user through four permissions, each toggled by a switch whose
 * listener receives this activity. onResume reads each permission's real state back from
 * OverlayPermission, and updateNextButton marks the Next button usable by setting its alpha to 1
 * or 0.5. proceedToNextStep checks that alpha. If it is 1, it opens the lock screen when a stored
 * credential matches the current unlock mode, or PIN creation when none does. Both targets get the
 * setup flag so the flow can end in MainActivity.
 */
package com.zennolix.lockapps.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolix.lockapps.R;

import prefs.AppInitializer;

import app.listeners.UsageAccessToggleListener;
import app.listeners.OverlayPermissionToggleListener;
import app.listeners.PermissionToggleDialogListener;
import app.listeners.BatteryOptimizationToggleListener;
import app.listeners.PermissionContinueClickListener;

import utils.OverlayPermission;

public class PermissionsActivity extends AppCompatActivity {

    public SwitchCompat usageSwitch, overlaySwitch, autoStartSwitch, batteryOptimizationSwitch;
    public CardView nextButton;

    public ConstraintLayout autostartLayout;
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        nextButton = findViewById(R.id.nextBtn);
        usageSwitch = findViewById(R.id.usagePermissionSwitch);
        overlaySwitch = findViewById(R.id.overlayPermissionSwitch);
        autoStartSwitch = findViewById(R.id.autoStartPermissionSwitch);
        batteryOptimizationSwitch = findViewById(R.id.batteryOptimizationSwitch);
        autostartLayout = findViewById(R.id.autostartPermissionLayout);
        // When auto-start is already enabled the row is left as the layout defines it;
        // updateNextButton counts the row being GONE as meeting the auto-start requirement.
        if (!OverlayPermission.isAutoStartEnabled(this)) {
            autostartLayout.setVisibility(View.VISIBLE);
        }
        //set toggle switch callback listeners
        usageSwitch.setOnCheckedChangeListener(new UsageAccessToggleListener(this));
        overlaySwitch.setOnCheckedChangeListener(new OverlayPermissionToggleListener(this));
        autoStartSwitch.setOnCheckedChangeListener(new PermissionToggleDialogListener(this));
        batteryOptimizationSwitch.setOnCheckedChangeListener(new BatteryOptimizationToggleListener(this));
        nextButton.setOnClickListener(new PermissionContinueClickListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Update the switch toggle on permission allowed
        if (requestCode == 123) {
            overlaySwitch.setChecked(OverlayPermission.canDrawOverlays(this));
            updateNextButton();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // proceedToNextStep still requires the Next button to be at full alpha.
                proceedToNextStep();
            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //Update Toggle View when come to this activity
        usageSwitch.setChecked(OverlayPermission.hasUsageStatsPermission(this));
        overlaySwitch.setChecked(OverlayPermission.canDrawOverlays(this));
        autoStartSwitch.setChecked(OverlayPermission.isAutoStartEnabled(this));
        batteryOptimizationSwitch.setChecked(OverlayPermission.isIgnoringBatteryOptimizations(this));
        updateNextButton();
    }

    public final void updateNextButton() {
        // Example: core permission, usage and overlay all granted and the auto-start row GONE
        // gives alpha 1, even with that switch off. The battery switch is never part of this
        // check.
        if (OverlayPermission.hasCorePermission(this) &&
                usageSwitch.isChecked() &&
                overlaySwitch.isChecked() &&
                (autoStartSwitch.isChecked() || autostartLayout.getVisibility()==View.GONE)) {
            nextButton.setAlpha(1f);
        } else {
            nextButton.setAlpha(0.5f);
        }
    }

    public final void proceedToNextStep() {
        // The alpha value serves as the enabled flag, so it must be exactly 1f for the step to
        // continue.
        if (nextButton.getAlpha() == 1f) {
            boolean shouldSkipStep = false;
            String unlockMode = AppInitializer.getString("current_unlock_mode");
            // Example: mode "pattern_key" with no stored pattern leaves shouldSkipStep false, so
            // the user is sent to create a PIN.
            if(unlockMode.equals("pattern_key") && !AppInitializer.getString("pattern_key").isEmpty()){
                shouldSkipStep = true;
            }
            if(unlockMode.equals("pin_code_key") && !AppInitializer.getString("pin_code_key").isEmpty()){
                shouldSkipStep = true;
            }
            Intent intent = new Intent(this,OverlayValidActivity.class);
            if(!shouldSkipStep){
                intent = new Intent(this, NewCreatePatternActivity.class);
                intent.putExtra("create_type_key", 2);
            }

            // Both targets read this flag to continue the first-setup chain.
            intent.putExtra("should_main_activity_key",true);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this,R.string.error_all_permission_should_be_allowed, Toast.LENGTH_SHORT).show();
        }
    }

}
