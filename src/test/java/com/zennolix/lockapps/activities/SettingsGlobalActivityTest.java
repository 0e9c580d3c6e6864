/*
 * Exercises the security settings screen. The stored current_unlock_mode picks the checked mode
 * button, the label of the change row and which switches show; choosing the other mode opens
 * NewCreatePatternActivity, and the screen refreshes when that result comes back. Other cases
 * check the question, intruder and customisation rows, the relock time list, the key written by
 * each switch, the fingerprint switch's dependence on hardware, and starting or stopping
 * AppLockerService. open builds and starts the screen, and next pops the next activity the
 * application started.
 */
package com.zennolix.lockapps.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.services.AppLockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Collections;

import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class SettingsGlobalActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsGlobalActivity open() {
        return Robolectric.buildActivity(SettingsGlobalActivity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void otherUnlockModeOpensCreationAndChangeSecretUsesCurrentMode() {
        // With pattern_key stored as current, the pattern button is the checked one, so pressing
        // it starts nothing.
        AppInitializer.putString("current_unlock_mode", "pattern_key");
        SettingsGlobalActivity a = open();
        a.patternButton.performClick();
        assertNull(next());
        a.changePatternLayout.performClick();
        // The change row passes create_type_key 1 in pattern mode and 2 in PIN mode.
        assertEquals(1, next().getIntExtra("create_type_key", 0));

        a.pinButton.performClick();
        Intent started = next();
        assertEquals(NewCreatePatternActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("create_type_key", 0));
        // The creation screen stores the new mode; its result refreshes the screen.
        AppInitializer.putString("current_unlock_mode", "pin_code_key");
        // Delivering RESULT_OK makes the screen read the stored mode again: the PIN button is
        // checked, the row reads change PIN, the random keyboard switch shows and the hide pattern
        // switch hides.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(a.pinButton.isChecked());
        assertEquals(a.getString(R.string.setting_change_pin), a.changePatternText.getText().toString());
        assertEquals(View.VISIBLE, a.randomKeyboardSwitch.getVisibility());
        assertEquals(View.GONE, a.hidePatternSwitch.getVisibility());
        a.changePatternLayout.performClick();
        assertEquals(2, next().getIntExtra("create_type_key", 0));
    }

    @Test
    public void questionIntruderAndCustomizeRowsOpenTheirScreens() {
        SettingsGlobalActivity a = open();
        a.changeSecurityQuestionLayout.performClick();
        assertEquals(CreateSecurityQuestionsActivity.class.getName(), next().getComponent().getClassName());
        a.photoOfIntrudersLayout.performClick();
        assertEquals(IntrudersActivity.class.getName(), next().getComponent().getClassName());
        a.findViewById(R.id.customizeUnlockScreen).performClick();
        assertEquals(ThemeSettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void relockDialogStoresSecondsAndShowsLabel() {
        // 300 seconds is five minutes, which the label shows; the stored launch-time entry lets
        // the test see it cleared.
        AppInitializer.putInt("relock_option", 300);
        AppInitializer.putString("app_launch_time", "{\"a\":1}");
        SettingsGlobalActivity a = open();
        assertEquals(a.getString(R.string.relock_option_5_minutes), a.relockOptionText.getText().toString());
        a.relockOptionLayout.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 2 of the list stores 60 seconds and shows the one-minute label; choosing a time
        // also resets app_launch_time to an empty string.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(60, AppInitializer.getInt("relock_option"));
        assertEquals(a.getString(R.string.relock_option_1_minute), a.relockOptionText.getText().toString());
        assertEquals("", AppInitializer.getString("app_launch_time"));
    }

    @Test
    public void eachSwitchStoresItsKey() {
        SettingsGlobalActivity a = open();
        SwitchCompat[] switches = {a.hidePatternSwitch, a.randomKeyboardSwitch, a.enableFingerprintSwitch, a.notificationNewAppSwitch, a.preventUninstallationSwitch};
        String[] keys = {"hide_pattern", "random_keyboard", "enable_fingerprint", "notification_new_app_installed", "prevent_apps_uninstallation"};
        for (int i = 0; i < keys.length; i++) {
            boolean before = switches[i].isChecked();
            switches[i].performClick();
            // Passing before as the default makes a click that writes nothing fail, because the
            // read would return before rather than its opposite.
            assertEquals(keys[i], !before, AppInitializer.getBoolean(keys[i], before));
        }
    }

    @Test
    public void fingerprintSwitchHidesWithoutHardware() {
        // The shadow FingerprintManager reports no hardware here, so the switch hides and a stored
        // true is rewritten as false.
        AppInitializer.putBoolean("enable_fingerprint", true);
        SettingsGlobalActivity a = open();
        assertEquals(View.GONE, a.enableFingerprintSwitch.getVisibility());
        assertFalse(AppInitializer.getBoolean("enable_fingerprint", true));

        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // With hardware and an enrolled fingerprint the switch shows and reflects the stored true.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        AppInitializer.putBoolean("enable_fingerprint", true);
        a = open();
        assertEquals(View.VISIBLE, a.enableFingerprintSwitch.getVisibility());
        assertTrue(a.enableFingerprintSwitch.isChecked());
    }

    @Test
    public void appLockSwitchStartsAndStopsService() {
        AppInitializer.putBoolean("enable_app_lock_option", false);
        SettingsGlobalActivity a = open();
        a.enableAppLockSwitch.performClick();
        assertTrue(AppInitializer.getBoolean("enable_app_lock_option", false));
        // Turning the lock on stores it and starts AppLockerService.
        assertEquals(AppLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // No running service: turning off only stores the choice.
        a.enableAppLockSwitch.performClick();
        assertFalse(AppInitializer.getBoolean("enable_app_lock_option", true));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // The lock is turned on again, then AppLockerService is listed as running in the shadow
        // ActivityManager, so turning it off now sends the stop_service_free broadcast.
        a.enableAppLockSwitch.performClick();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, AppLockerService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
        a.enableAppLockSwitch.performClick();
        // Index 0 is that broadcast, since the earlier switch-off sent none.
        assertEquals("stop_service_free", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void backAndToolbarCloseThroughAdCallback() {
        SettingsGlobalActivity a = open();
        // A back press and a toolbar navigation press both finish the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = open();
        SettingsActivityTest.clickNavigation(a.findViewById(R.id.toolbar_settings));
        assertTrue(a.isFinishing());
    }
}
