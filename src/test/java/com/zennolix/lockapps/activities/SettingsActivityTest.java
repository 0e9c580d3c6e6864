/*
 * Exercises the general settings screen. Theme and language changes finish both the settings
 * screen and the main screen and start them again, so setUp places a built but not created
 * MainActivity in MainActivity.instance for the screen to finish. open builds and starts a
 * SettingsActivity, next pops the class name of the next activity the application started, and
 * clickNavigation presses the toolbar's navigation button. The cases cover the dark mode row, the
 * automatic theme chip, the language list, the fake icon switch, outward links and the unlock
 * customisation row.
 */
package com.zennolix.lockapps.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zennolix.lockapps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The activity is only built, never created; the tests need it only as an object whose
        // finishing state can be read.
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    static void clickNavigation(Toolbar toolbar) {
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // presses it without knowing its position.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    // Both screens are restarted (the most recent start comes first: settings on top), and the restarted settings screen is dark.
    private void assertRestartedDark(boolean dark) {
        assertTrue(MainActivity.instance.isFinishing());
        assertEquals(SettingsActivity.class.getName(), next());
        assertEquals(MainActivity.class.getName(), next());
        // A newly opened settings screen shows the theme now stored: the toolbar is basicDarkGrey
        // when dark and colorPrimary when light.
        Toolbar toolbar = open().findViewById(R.id.toolbar_settings);
        int colour = ContextCompat.getColor(app, dark ? R.color.basicDarkGrey : R.color.colorPrimary);
        assertEquals(colour, ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void darkModeRowStoresChoiceAndRestartsDark() {
        // With automatic mode off, the theme row toggles dark mode directly.
        AppInitializer.putBoolean("auto_mode", false);
        SettingsActivity a = open();
        // One click stores dark mode, finishes this screen and restarts both screens.
        a.themeLayout.performClick();
        assertTrue(AppInitializer.getBoolean("dark_mode", false));
        assertTrue(a.isFinishing());
        assertRestartedDark(true);
    }

    @Test
    public void autoChipFollowsNightModeAndDimsSwitch() {
        AppInitializer.putBoolean("auto_mode", false);
        SettingsActivity a = open();
        a.themeAutoChip.performClick();
        // Day mode already matches the stored light theme: nothing restarts.
        assertTrue(AppInitializer.getBoolean("auto_mode", false));
        // While automatic mode is on, the dark mode switch takes no clicks; a second press of the
        // chip turns the mode off and makes the switch clickable again.
        assertFalse(a.darkModeSwitch.isClickable());
        assertNull(shadowOf(app).getNextStartedActivity());
        a.themeAutoChip.performClick();
        assertFalse(AppInitializer.getBoolean("auto_mode", true));
        assertTrue(a.darkModeSwitch.isClickable());

        // In night mode the automatic choice differs from the stored light theme, so this time the
        // chip stores dark mode and restarts.
        RuntimeEnvironment.setQualifiers("+night");
        a = open();
        a.themeAutoChip.performClick();
        assertTrue(AppInitializer.getBoolean("dark_mode", false));
        assertRestartedDark(true);
    }

    @Test
    public void languageChoiceStoresCodeAndRestartsInThatLanguage() {
        SettingsActivity a = open();
        assertEquals("English", a.languageText.getText().toString());
        a.languageLayout.performClick();
        // Item 1 of the language list stores the code es.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("es", AppInitializer.getString("language"));
        // As with the theme, the settings screen is started first and the main screen after it.
        assertEquals(SettingsActivity.class.getName(), next());
        assertEquals(MainActivity.class.getName(), next());
        a = open();
        // The restarted screen names the language in its own words and uses the Spanish resources,
        // as the toolbar title shows.
        assertEquals("Español", a.languageText.getText().toString());
        assertEquals("Ajustes de la aplicación", ((Toolbar) a.findViewById(R.id.toolbar_settings)).getTitle().toString());
    }

    @Test
    public void fakeIconSwitchAsksAndSwapsLauncherEntry() {
        PackageManager pm = app.getPackageManager();
        ComponentName alias = new ComponentName(app, app.getPackageName() + ".activities.SplashAliasActivity");
        ComponentName splash = new ComponentName(app, SplashActivity.class);
        SettingsActivity a = open();

        a.fakeIconSwitch.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling leaves the switch off, stores nothing true and keeps the alias component at
        // 0, COMPONENT_ENABLED_STATE_DEFAULT.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.fakeIconSwitch.isChecked());
        assertFalse(AppInitializer.getBoolean("fake_app_option", false));
        assertEquals(0, pm.getComponentEnabledSetting(alias));

        a.fakeIconSwitch.performClick();
        // Confirming enables the alias and disables SplashActivity, swapping which of the two
        // entries is enabled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.fakeIconSwitch.isChecked());
        assertTrue(AppInitializer.getBoolean("fake_app_option", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(splash));
    }

    @Test
    public void rowsOpenTheirIntents() {
        SettingsActivity a = open();
        // The rate row opens the store page of this package, the upgrade row that of another
        // package, and the more-apps row a developer page.
        String store = "http://play.google.com/store/apps/details?id=";
        a.rateUsLayout.performClick();
        assertEquals(store + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        a.upgradeLayout.performClick();
        assertEquals(store + "com.app.protector.locker.pro", shadowOf(app).getNextStartedActivity().getDataString());
        a.moreAppsLayout.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        a.shareAppLayout.performClick();
        // Share and report both go through a chooser, whose wrapped intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        a.reportLayout.performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The report mail body carries the app's version name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version name: 1.0"));
    }

    @Test
    public void customizeUnlockOpensBackgroundScreenAndToolbarCloses() {
        SettingsActivity a = open();
        a.customizeUnlockLayout.performClick();
        assertEquals(ThemeSettingsActivity.class.getName(), next());
        // Pressing the toolbar's navigation button closes the screen.
        clickNavigation(a.findViewById(R.id.toolbar_settings));
        assertTrue(a.isFinishing());
    }
}
