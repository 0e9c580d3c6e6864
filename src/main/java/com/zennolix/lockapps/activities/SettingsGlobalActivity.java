/*
 * Security settings screen that shows the stored unlock mode, the security toggles and the relock
 * delay, and hands taps on its rows and switches to listener objects. refreshSecurityState is
 * where preferences are pushed into the views. onCreate calls it before any listener is attached,
 * and onActivityResult calls it again when a change of unlock method started by startUnlockChange
 * returns. The currentUnlockMode field caches the stored mode and is re-read by
 * refreshSecurityState and startUnlockChange. Leaving through the toolbar or the back button goes
 * through AdHelper.showAd, and the activity finishes only from the ad's onAdClosed callback.
 */
package com.zennolix.lockapps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolix.lockapps.R;

import app.listeners.FingerprintToggleListener;
import app.listeners.NewAppInstalledToggleListener;
import app.listeners.PreventUninstallToggleListener;
import app.listeners.AppLockToggleListener;
import app.listeners.DialogCancelListener;
import app.listeners.RelockOptionClickListener;
import app.listeners.ThemeSettingsClickListener;
import app.listeners.SecuritySettingsPatternClickListener;
import app.listeners.SecuritySettingsPinClickListener;
import app.listeners.SecuritySettingsCreatePatternClickListener;
import app.listeners.SecuritySettingsQuestionsClickListener;
import app.listeners.GlobalIntrudersClickListener;
import app.listeners.GlobalRelockClickListener;
import app.listeners.HidePatternCheckListener;
import app.listeners.RandomKeyboardCheckListener;

import ads.AdHelper;

import prefs.AppInitializer;

import helpers.WorkerScheduler;

public class SettingsGlobalActivity extends AppCompatActivity {
    /**
     * Cached copy of the stored "current_unlock_mode". openCreatePattern reads it without
     * refreshing it first.
     */
    public String currentUnlockMode;
    public FrameLayout adViewContainer;
    public SwitchCompat enableAppLockSwitch, enableFingerprintSwitch, hidePatternSwitch, notificationNewAppSwitch, preventUninstallationSwitch, randomKeyboardSwitch;
    public LinearLayoutCompat changePatternLayout;
    public ConstraintLayout changeSecurityQuestionLayout, photoOfIntrudersLayout, relockOptionLayout;
    public RadioButton patternButton, pinButton;
    public TextView changePatternText, relockOptionText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As in SettingsActivity, the theme and language are set before the layout is inflated.
        if (AppInitializer.getBoolean("dark_mode", false)) {
            setTheme(R.style.DarkTheme);
        }
        SettingsActivity.applyLanguage(this);

        setContentView(R.layout.activity_security_settings);

        this.adViewContainer = (FrameLayout) findViewById(R.id.adView_setting);
        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        toolbar.setTitle(getResources().getString(R.string.settings));

        // Navigation goes through AdHelper.showAd, and the screen finishes only inside onAdClosed.
        // If that callback never fires, the screen stays open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdHelper.getInstance().showAd(new AdHelper.AdCallback() {
                    @Override
                    public final void onAdClosed() {
                        SettingsGlobalActivity.this.finish();
                    }
                }, SettingsGlobalActivity.this);
            }
        });


        this.patternButton = findViewById(R.id.patternBtn);
        this.pinButton = findViewById(R.id.pinBtn);
        this.changePatternLayout = findViewById(R.id.changePattern);
        this.changeSecurityQuestionLayout = findViewById(R.id.changeSecurityQuestion);
        this.changePatternText = findViewById(R.id.changePatternText);
        // The customize row has no field, so its listener is attached directly.
        findViewById(R.id.customizeUnlockScreen)
                .setOnClickListener(new ThemeSettingsClickListener(this));

        this.hidePatternSwitch = findViewById(R.id.hidePattern);
        this.randomKeyboardSwitch = findViewById(R.id.randomKeyboard);
        this.photoOfIntrudersLayout = findViewById(R.id.photoOfIntruders);

        this.relockOptionLayout = findViewById(R.id.relockOption);
        this.relockOptionText = findViewById(R.id.relockOptionChosenText);
        this.enableFingerprintSwitch = findViewById(R.id.enableFingerprint);
        this.notificationNewAppSwitch = findViewById(R.id.notificationNewApp);
        this.preventUninstallationSwitch = findViewById(R.id.preventUninstallation);
        this.enableAppLockSwitch = findViewById(R.id.enableAppLock);

        this.currentUnlockMode = AppInitializer.getString("current_unlock_mode");

        // Called before the listeners below are attached, so its initial setChecked calls do not
        // fire them.
        this.refreshSecurityState();

        // The pattern and PIN radio buttons and the rows below get listeners that receive this
        // activity.
        this.patternButton
                .setOnClickListener(new SecuritySettingsPatternClickListener(this));
        this.pinButton
                .setOnClickListener(new SecuritySettingsPinClickListener(this));


        this.changePatternLayout
                .setOnClickListener(new SecuritySettingsCreatePatternClickListener(this));


        this.changeSecurityQuestionLayout.setOnClickListener
                (new SecuritySettingsQuestionsClickListener(this));


        this.photoOfIntrudersLayout.setOnClickListener(new GlobalIntrudersClickListener(this));

        this.relockOptionLayout.setOnClickListener(new GlobalRelockClickListener(this));


        // These five switch listeners take no activity reference. Only the app lock listener below
        // is given one.
        this.hidePatternSwitch
                .setOnCheckedChangeListener(new HidePatternCheckListener());
        this.randomKeyboardSwitch
                .setOnCheckedChangeListener(new RandomKeyboardCheckListener());
        this.enableFingerprintSwitch
                .setOnCheckedChangeListener(new FingerprintToggleListener());
        this.notificationNewAppSwitch
                .setOnCheckedChangeListener(new NewAppInstalledToggleListener());
        this.preventUninstallationSwitch
                .setOnCheckedChangeListener(new PreventUninstallToggleListener());
        this.enableAppLockSwitch
                .setOnCheckedChangeListener(new AppLockToggleListener(this));


    }

    /**
     * Pushes every stored security setting into the views. It is also called from
     * onActivityResult, when the listeners are already attached, so a setChecked that changes a
     * switch's state also runs that switch's listener. The stored mode must not be null, since
     * equals is called on it.
     */
    public final void refreshSecurityState() {
        SwitchCompat switchCompat;
        String pattern_hide;

        String unlockMode = AppInitializer.getString("current_unlock_mode");
        this.currentUnlockMode = unlockMode;

        // Only "pin_code_key" selects PIN mode. Any other value, including "pattern_key", shows
        // the pattern layout.
        if (unlockMode.equals("pin_code_key")) {

            this.pinButton.setChecked(true);
            this.patternButton.setChecked(false);

            this.changePatternText.setText(R.string.setting_change_pin);

            // The label is set again as a span that underlines the whole text, from 0 to its
            // length.
            SpannableString spannableString = new SpannableString(getString(R.string.setting_change_pin));
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            this.changePatternText.setText(spannableString);

            // In PIN mode the random keyboard switch takes the place of the hide pattern switch.
            // The visible switch and its preference key are chosen here and restored below.
            this.hidePatternSwitch.setVisibility(View.GONE);
            this.randomKeyboardSwitch.setVisibility(View.VISIBLE);

            pattern_hide = "random_keyboard";
            switchCompat = this.randomKeyboardSwitch;

        } else {


            this.pinButton.setChecked(false);
            this.patternButton.setChecked(true);

            this.changePatternText.setText(R.string.setting_change_pattern);

            // The pattern branch mirrors the PIN branch, using the hide pattern switch and its
            // key.
            SpannableString spannableString = new SpannableString(getString(R.string.setting_change_pattern));
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            this.changePatternText.setText(spannableString);

            this.hidePatternSwitch.setVisibility(View.VISIBLE);
            this.randomKeyboardSwitch.setVisibility(View.GONE);

            pattern_hide = "hide_pattern";
            switchCompat = this.hidePatternSwitch;
        }

        // Whichever of the two switches is visible is restored from its own key, and it defaults
        // to off.
        switchCompat.setChecked(
                AppInitializer.getBoolean(pattern_hide, false)
        );

        // Fingerprint defaults to off. New app notifications, uninstall prevention and app lock
        // default to on.
        this.enableFingerprintSwitch.setChecked(
                AppInitializer.getBoolean("enable_fingerprint", false)
        );
        this.notificationNewAppSwitch.setChecked(
                AppInitializer.getBoolean("notification_new_app_installed", true)
        );
        this.preventUninstallationSwitch.setChecked(
                AppInitializer.getBoolean("prevent_apps_uninstallation", true)
        );
        this.enableAppLockSwitch.setChecked(
                AppInitializer.getBoolean("enable_app_lock_option", true)
        );

        // When WorkerScheduler reports that it is not available, the fingerprint switch is hidden
        // and its preference is reset to false, so the next refresh reads it as off.
        if (!WorkerScheduler.INSTANCE.isAvailable()) {
            enableFingerprintSwitch.setVisibility(View.GONE);
            AppInitializer.putBoolean("enable_fingerprint", false);
        }

        // The stored value is matched against 30, 60, 300, 600 and 1800, which select the labels
        // from 30 seconds to 30 minutes. Any other value, including 0, keeps the immediately
        // label. For example, 300 selects the 5 minute label.
        int relockOption = AppInitializer.getInt("relock_option");
        String theReason = this.getResources().getString(R.string.relock_option_immediately);

        if (relockOption == 30) {
            theReason = this.getResources().getString(R.string.relock_option_30_seconds);
        } else if (relockOption == 60) {
            theReason = this.getResources().getString(R.string.relock_option_1_minute);
        } else if (relockOption == 300) {
            theReason = this.getResources().getString(R.string.relock_option_5_minutes);
        } else if (relockOption == 600) {
            theReason = this.getResources().getString(R.string.relock_option_10_minutes);
        } else if (relockOption == 1800) {
            theReason = this.getResources().getString(R.string.relock_option_30_minutes);
        }

        relockOptionText.setText(theReason);

    }

    /**
     * For create_type_key, pattern is kind 1 and PIN is kind 2.
     */
    public void startPatternChange(View view) {
        startUnlockChange(1);
    }

    public void startPinChange(View view) {
        startUnlockChange(2);
    }

    /**
     * Starts NewCreatePatternActivity only when the requested kind differs from the stored mode:
     * kind 1 while in PIN mode, or kind 2 while in pattern mode. Choosing the method already in
     * use does nothing, and so does a mode that matches neither string. Request code 123 lets
     * onActivityResult refresh the screen when the creator returns.
     */
    public final void startUnlockChange(int kind) {
        // The mode is read again from preferences instead of relying on the cached field.
        this.currentUnlockMode = AppInitializer.getString("current_unlock_mode");

        if ((this.currentUnlockMode.equals("pin_code_key") && kind == 1) || (this.currentUnlockMode.equals("pattern_key") && kind == 2)) {
            Intent intent = new Intent(this, NewCreatePatternActivity.class);
            intent.putExtra("create_type_key", kind);
            startActivityForResult(intent, 123);
        }
    }

    /**
     * Opens the creator for the method currently in use: kind 2 in PIN mode, kind 1 otherwise. It
     * is started without asking for a result, so this screen is not refreshed when it returns.
     */
    public void openCreatePattern(View v) {
        Intent intent = new Intent(this, NewCreatePatternActivity.class);

        intent.putExtra("create_type_key", this.currentUnlockMode.equals("pin_code_key") ? 2 : 1);
        startActivity(intent);
    }


    public void openSecurityQuestions(View v) {
        startActivity(new Intent(this, CreateSecurityQuestionsActivity.class));
    }

    public void openIntruders(View v) {
        startActivity(new Intent(this, IntrudersActivity.class));
    }

    /**
     * Builds the relock dialog with six entries. Immediately comes first, and the rest follow the
     * same order as the values matched in refreshSecurityState. The listener gets the full list
     * and the five labels other than immediately.
     */
    public void showRelockOptions(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

        String immediate = this.getResources().getString(R.string.relock_option_immediately);
        String seconds30 = this.getResources().getString(R.string.relock_option_30_seconds);
        String minute1 = this.getResources().getString(R.string.relock_option_1_minute);
        String minutes5 = this.getResources().getString(R.string.relock_option_5_minutes);
        String minutes10 = this.getResources().getString(R.string.relock_option_10_minutes);
        String minutes30 = this.getResources().getString(R.string.relock_option_30_minutes);

        String[] myChoice = new String[]{immediate, seconds30, minute1, minutes5, minutes10, minutes30};

        RelockOptionClickListener onClickListener = new RelockOptionClickListener(this, myChoice, seconds30, minute1, minutes5, minutes10, minutes30);

        builder.setItems(myChoice, onClickListener);

        String pickCancel = this.getResources().getString(R.string.cancel);
        DialogCancelListener onCancel = new DialogCancelListener();

        builder.setNegativeButton(pickCancel, onCancel);

        builder.create().show();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123, which startUnlockChange uses, refreshes the views. It does so
        // whatever the result code, so a cancelled change still re-reads the stored mode.
        if (requestCode == 123) {
            this.refreshSecurityState();
        }
    }

    public void closeActivity(View view) {
        finish();
    }


    @Override
    public final void onBackPressed() {

        // The back press also waits for the ad callback before finishing. It does not call super,
        // so the default back handling never runs.
        AdHelper.getInstance().showAd(new AdHelper.AdCallback() {
            @Override
            public final void onAdClosed() {
                SettingsGlobalActivity.this.finish();
            }
        }, this);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home item finishes at once, without the ad that the toolbar navigation and the back
        // press go through.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
