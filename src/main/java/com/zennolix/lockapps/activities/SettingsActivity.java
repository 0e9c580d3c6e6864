/*
 * Settings screen that restores theme, language and toggle states from stored preferences, shows
 * the name of the chosen language, and passes each row's clicks and each switch's changes to
 * listener objects that receive this activity. Its public methods carry out the screen's actions:
 * restarting screens after a dark mode change, opening store and developer pages, sharing,
 * composing a problem report email, and swapping the launcher component for the fake icon option.
 * Theme and language are read through AppInitializer before any view is inflated.
 * SettingsGlobalActivity also calls applyLanguage, for the same purpose.
 */
package com.zennolix.lockapps.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolix.lockapps.R;
import com.google.android.material.chip.Chip;

import java.util.Date;
import java.util.Locale;

import app.core.ReportBuilder;

import app.listeners.SettingsDeveloperPageClickListener;
import app.listeners.SettingsCustomizeUnlockClickListener;
import app.listeners.FakeAppToggleListener;
import app.listeners.SettingsCloseClickListener;
import app.listeners.LanguagePickerClickListener;
import app.listeners.SettingsDarkModeClickListener;
import app.listeners.AutoModeCheckListener;
import app.listeners.DarkModeCheckListener;
import app.listeners.SettingsProVersionClickListener;
import app.listeners.SettingsAppStoreClickListener;
import app.listeners.SettingsShareClickListener;
import app.listeners.SettingsReportEmailClickListener;

import prefs.AppInitializer;
import utils.PatternMatcher;

public class SettingsActivity extends AppCompatActivity {
    public SwitchCompat darkModeSwitch, fakeIconSwitch;
    public Chip themeAutoChip;
    public ConstraintLayout themeLayout, languageLayout, upgradeLayout, rateUsLayout, shareAppLayout, reportLayout, moreAppsLayout, customizeUnlockLayout;
    public TextView languageText;
    /**
     * Holds this same instance; toggleDarkMode finishes this activity and starts the new
     * activities through it.
     */
    public SettingsActivity settingsActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme and language must be set before setContentView, or the views inflate with
        // the defaults.
        if (AppInitializer.getBoolean("dark_mode", false)) {
            setTheme(R.style.DarkTheme);
        }
        applyLanguage(this);

        setContentView(R.layout.activity_settings);

        try {
            // The toolbar stands in for the action bar. Without a support action bar the call
            // throws here and is skipped.
            getSupportActionBar().hide();
        } catch (Exception unused) {
        }

        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        toolbar.setTitle(getResources().getString(R.string.app_settings));
        // The toolbar's navigation icon closes the screen through SettingsCloseClickListener,
        // which is given this activity.
        toolbar.setNavigationOnClickListener(new SettingsCloseClickListener(this));

        this.settingsActivity = this;

        getApplicationContext();
        this.darkModeSwitch = findViewById(R.id.switch_dark_mode);
        this.fakeIconSwitch = findViewById(R.id.fakeIconSwitch);
        this.themeAutoChip = findViewById(R.id.theme_auto_btn);
        this.themeLayout = findViewById(R.id.themeLayout);
        this.languageLayout = findViewById(R.id.languageLayout);
        this.languageText = findViewById(R.id.languageText);
        this.upgradeLayout = findViewById(R.id.upgradeLayout);
        this.rateUsLayout = findViewById(R.id.rateUsLayout);
        this.shareAppLayout = findViewById(R.id.shareAppLayout);
        this.reportLayout = findViewById(R.id.reportLayout);
        this.moreAppsLayout = findViewById(R.id.moreAppsLayout);
        this.customizeUnlockLayout = findViewById(R.id.customizeUnlockScreen);

        TextView versionTxt = findViewById(R.id.versionTxt);
        versionTxt.setText(getResources().getString(R.string.version) + " 1.0.0");

        // Stored states are applied before any listener is attached below, so these setChecked
        // calls do not reach the check-change listeners. Auto mode defaults to on, and dark mode
        // and fake icon default to off.
        this.themeAutoChip.setChecked(AppInitializer.getBoolean("auto_mode", true));
        this.darkModeSwitch.setChecked(AppInitializer.getBoolean("dark_mode", false));
        this.fakeIconSwitch.setChecked(AppInitializer.getBoolean("fake_app_option", false));

        // The auto theme chip is only shown on API 29 and later. There, when the chip is checked,
        // the manual dark mode switch is dimmed to half opacity, cannot be clicked, and its row is
        // disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.themeAutoChip.setVisibility(View.VISIBLE);
            if (this.themeAutoChip.isChecked()) {
                this.darkModeSwitch.setAlpha(0.5f);
                this.darkModeSwitch.setClickable(false);
                this.themeLayout.setEnabled(false);
            }
        } else {
            this.themeAutoChip.setVisibility(View.GONE);
        }

        // The two arrays are parallel, so the name at index i belongs to the code at index i. The
        // names array must not be empty and must be at least as long as the codes array.
        String[] languagesNames = getResources().getStringArray(R.array.languages_list);
        String[] languagesCodes = getResources().getStringArray(R.array.languages_codes);

        // An unset or empty stored language falls back to the device locale's language code, for
        // example "fr" on a French device.
        String baseLang = AppInitializer.getString("language");
        if (baseLang == null || baseLang.equals("")) {
            baseLang = Locale.getDefault().getLanguage();
        }

        String finalLang = languagesNames[0];

        // With codes {"en","fr"} and names {"English","Français"}, a base of "fr" shows the second
        // name. A code missing from the list, such as "de", leaves the first name in place.
        for (int i = 0; i < languagesCodes.length; i++) {
            if (languagesCodes[i].equals(baseLang)) {
                finalLang = languagesNames[i];
                break;
            }
        }

        this.languageText.setText(finalLang);

        // Each listener is constructed with this activity, so it can reach the public fields and
        // methods here.
        this.languageLayout.setOnClickListener(new LanguagePickerClickListener(this));
        this.themeLayout.setOnClickListener(new SettingsDarkModeClickListener(this));
        this.themeAutoChip.setOnCheckedChangeListener(new AutoModeCheckListener(this));
        this.darkModeSwitch.setOnCheckedChangeListener(new DarkModeCheckListener(this));
        this.upgradeLayout.setOnClickListener(new SettingsProVersionClickListener(this));
        this.rateUsLayout.setOnClickListener(new SettingsAppStoreClickListener(this));
        this.shareAppLayout.setOnClickListener(new SettingsShareClickListener(this));
        this.reportLayout.setOnClickListener(new SettingsReportEmailClickListener(this));
        this.moreAppsLayout.setOnClickListener(new SettingsDeveloperPageClickListener(this));
        this.customizeUnlockLayout.setOnClickListener(new SettingsCustomizeUnlockClickListener(this));
        this.fakeIconSwitch.setOnCheckedChangeListener(new FakeAppToggleListener(this));

    }


    /**
     * The theme is only applied in onCreate, so after the switch is flipped and its value stored,
     * both screens are finished and started again. MainActivity is started before this activity,
     * so the new settings screen is placed on top of it. MainActivity.instance is dereferenced
     * here, so it must be set when this runs.
     */
    public void toggleDarkMode(View view) {
        this.darkModeSwitch.toggle();
        AppInitializer.putBoolean("dark_mode", this.darkModeSwitch.isChecked());
        MainActivity.instance.finish();
        this.settingsActivity.finish();
        startActivity(new Intent(this.settingsActivity, MainActivity.class));
        startActivity(new Intent(this.settingsActivity, settingsActivity.getClass()));
    }


    /**
     * Opens the pro version's store listing with a VIEW intent. Any exception, such as no app
     * being able to handle the link, is printed and otherwise ignored.
     */
    public void openProVersion(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.app.protector.locker.pro")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like openProVersion, but the listing is built from this app's own package name.
     */
    public void openAppStorePage(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The install prompt, the app name and this package's store link are joined with spaces and
     * handed to PatternMatcher.shareText.
     */
    public void shareApp(View view) {
        PatternMatcher.shareText(this, getResources().getString(R.string.install_app) + " " + getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
    }


    /**
     * Opens the developer's store page. As above, failures are printed and ignored.
     */
    public void openDeveloperPage(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developers")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts ThemeSettingsActivity from the application context.
     */
    public void openCustomizeUnlock(View view) {
        startActivity(new Intent(getApplicationContext(), ThemeSettingsActivity.class));
    }

    public void closeActivity(View view) {
        finish();
    }

    public void sendReportEmail(View view) {
        String versionName;
        // Timestamp for the subject line. The pattern hh is the 12-hour hour, and the result
        // carries no am or pm marker.
        String format = DateFormat.format("dd_MM_yyyy_hh_mm", new Date()).toString();
        // The version code stays 0 when either lookup fails. When the first lookup fails, the
        // inner lookup never runs and the name becomes "N/A".
        int i = 0;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            try {
                i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e2) {
            versionName = "N/A";
            e2.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        // The leading newlines leave empty lines above the separator and the version and device
        // lines that follow it.
        sb.append("\n\n\n\n\n\n--------------\nVersion name: ");
        sb.append(versionName);
        sb.append("\nVersion code: ");
        sb.append(i);
        sb.append("\nModel: ");
        sb.append(Build.MODEL);
        sb.append("\nManufacturer: ");
        sb.append(Build.MANUFACTURER);
        sb.append("\nBrand: ");
        // Build.BRAND and a newline are passed with the builder to ReportBuilder.build, and the
        // string it returns becomes the email body.
        String finalTheReport = ReportBuilder.build(sb, Build.BRAND, "\n");

        try {
            //send report as email with subject and text
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps. The
            // recipient, subject and body travel as extras.
            emailIntent.setData(Uri.parse("mailto:"));
            String[] arrayEmails = {"reports@mail.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayEmails);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report a problem (" + format + ")");
            emailIntent.putExtra(Intent.EXTRA_TEXT, finalTheReport);
            startActivity(Intent.createChooser(emailIntent, getString(R.string.report_problem)));

        } catch (Exception e) {
            // If the chooser cannot be started, a dialog shows the support address instead.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.report_problem)
                    .setMessage(getString(R.string.please_email_us) + ":\n\nsupport@mail.example")
                    .setNegativeButton(R.string.ok, null)
                    .show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's home item closes the screen, and all other items go to the default
        // handling.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Applies the stored language code, when one is set, to the activity's resources.
    public static void applyLanguage(Activity activity) {
        String language = AppInitializer.getString("language");
        // A null or empty code changes nothing, so the device locale stays in effect.
        if (language != null && !language.equals("")) {
            // The configuration is changed in place and written back with updateConfiguration,
            // which affects later resource lookups on this activity. For that reason callers run
            // this before setContentView.
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.setLocale(new Locale(language));
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }

    // Swaps the launcher entry between the splash screen and its disguised alias.
    public final void setFakeIconEnabled(boolean enabled) {
        PackageManager packageManager = getPackageManager();
        // The two components always get opposite states. Enabling the fake icon disables
        // SplashActivity and enables the alias, and disabling it does the reverse. DONT_KILL_APP
        // keeps the running process alive while the component states change.
        int splashState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        int aliasState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        try {
            packageManager.setComponentEnabledSetting(new ComponentName(this, SplashActivity.class), splashState, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".activities.SplashAliasActivity"), aliasState, PackageManager.DONT_KILL_APP);
            // The preference is stored only after both component changes succeed.
            AppInitializer.putBoolean("fake_app_option", enabled);

        } catch (Exception e) {
            // On failure the user is notified, the switch is set back to its previous state, and
            // SplashActivity is enabled again. The tag is set before setChecked so that it is
            // already present when the change listener runs for the reverted state.
            PatternMatcher.notifyFailure(this);
            this.fakeIconSwitch.setTag(true);
            this.fakeIconSwitch.setChecked(!enabled);
            // Re-enabling SplashActivity keeps the splash component available. The alias is left
            // in whatever state it reached.
            packageManager.setComponentEnabledSetting(new ComponentName(this, SplashActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        }
    }

}
