/*
 * Tests unlocking through the overlay view of OverlayValidActivity with a PIN, a shuffled keypad,
 * a hidden pattern and a fingerprint. unlock(mode, secret) stores the mode, stores the secret
 * under a key of the same name, saves a security answer, and builds the screen with
 * should_main_activity_key. A successful unlock shows as the activity finishing and MainActivity
 * starting. fingerprint() turns on the setting and makes the shadow manager report hardware with
 * one enrolled print; both tests that use it call it before unlock builds the screen.
 */
package com.zennolix.lockapps.activities;

import static com.zennolix.lockapps.activities.FirstRunTestSupport.draw;
import static com.zennolix.lockapps.activities.FirstRunTestSupport.nextClass;
import static com.zennolix.lockapps.activities.FirstRunTestSupport.press;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.andrognito.pinlockview.PinLockView;
import com.zennolix.lockapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Arrays;

import helpers.WorkerScheduler;
import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class FirstRunUnlockTest {
    final Context app = RuntimeEnvironment.getApplication();

    OverlayValidActivity unlock(String mode, String secret) {
        AppInitializer.putString("current_unlock_mode", mode);
        // The mode string doubles as the preference key for the secret, for example "pin_code_key"
        // holds the PIN.
        AppInitializer.putString(mode, secret);
        AppInitializer.putString("security_answer", "Rex");
        return Robolectric.buildActivity(OverlayValidActivity.class,
                new Intent(app, OverlayValidActivity.class).putExtra("should_main_activity_key", true)).setup().get();
    }

    String hint(OverlayValidActivity activity) {
        return activity.overlayView.hintText.getText().toString();
    }

    @Test
    public void pinUnlocksOnlyWithTheSavedPin() {
        OverlayValidActivity activity = unlock("pin_code_key", "1234");
        // The wrong PIN 1235 sets the no-match hint, clears the field, and leaves the activity
        // open.
        press(activity.overlayView.pinLockView, "1235");
        assertEquals(app.getString(R.string.pin_does_not_match), hint(activity));
        assertEquals("", activity.overlayView.pinText.getText().toString());
        assertFalse(activity.isFinishing());
        press(activity.overlayView.pinLockView, "1234");
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass());
    }

    @Test
    public void randomKeyboardShowsEveryDigitOnceAndStillUnlocks() {
        AppInitializer.putBoolean("random_keyboard", true);
        OverlayValidActivity activity = unlock("pin_code_key", "2580");
        StringBuilder order = new StringBuilder();
        // Collects digit labels in the order of the pad's children; any label that is not a single
        // digit is skipped.
        for (int i = 0; i < activity.overlayView.pinLockView.getChildCount(); i++) {
            String label = ((TextView) activity.overlayView.pinLockView.getChildAt(i)).getText().toString();
            order.append(label.matches("\\d") ? label : "");
        }
        // After sorting, the labels must be exactly 0–9 once each, and in their shown order they
        // must differ from the default 1–9 then 0.
        char[] sorted = order.toString().toCharArray();
        Arrays.sort(sorted);
        assertEquals("0123456789", new String(sorted));
        assertNotEquals("1234567890", order.toString());
        // The shuffle works on a copy, so later PIN pads keep the default order.
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0}, PinLockView.DEFAULT_KEY_SET);
        // press() matches keys by label, so the correct PIN still unlocks on the shuffled pad.
        press(activity.overlayView.pinLockView, "2580");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void patternUnlocksOnlyWithTheSavedPatternAlsoHidden() {
        AppInitializer.putBoolean("hide_pattern", true);
        OverlayValidActivity activity = unlock("pattern_key",
                "[{\"row\":0,\"column\":0},{\"row\":1,\"column\":1},{\"row\":2,\"column\":2}]");
        assertEquals(app.getString(R.string.draw_pattern_to_unlock), hint(activity));
        // 0,4,5 differs only at the last dot and is rejected with the wrong-pattern hint, even
        // though the pattern is hidden.
        draw(activity.overlayView.patternLockView, 0, 4, 5);
        assertEquals(app.getString(R.string.pattern_wrong), hint(activity));
        assertFalse(activity.isFinishing());
        // A single dot is not an attempt.
        draw(activity.overlayView.patternLockView, 0);
        // After a one-dot stroke, the hint returns to the draw prompt instead of reporting a wrong
        // pattern.
        assertEquals(app.getString(R.string.draw_pattern_to_unlock), hint(activity));
        draw(activity.overlayView.patternLockView, 0, 4, 8);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass());
    }

    ShadowFingerprintManager fingerprint() {
        AppInitializer.putBoolean("enable_fingerprint", true);
        // The shadow is extracted from the real system service, so the screen and the test act on
        // the same manager.
        ShadowFingerprintManager shadow = Shadow.extract(app.getSystemService(FingerprintManager.class));
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        return shadow;
    }

    @Test
    public void fingerprintFailureMarksTheIconAndSuccessUnlocks() {
        ShadowFingerprintManager scanner = fingerprint();
        OverlayValidActivity activity = unlock("pin_code_key", "1234");
        assertTrue(activity.overlayView.fingerprintIcon.isShown());
        // A failed scan tints the icon red with SRC_ATOP. The screen stays open until a later
        // successful scan unlocks it.
        scanner.authenticationFails();
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app, R.color.red), PorterDuff.Mode.SRC_ATOP),
                activity.overlayView.fingerprintIcon.getColorFilter());
        assertFalse(activity.isFinishing());
        scanner.authenticationSucceeds();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass());
    }

    @Test
    public void initialFingerprintScreenClosesWhenTheScannerStops() {
        fingerprint();
        OverlayValidActivity activity = unlock("pin_code_key", "1234");
        // startFingerprint(true) starts FingerprintInitialActivity, and the screen is built from
        // the recorded intent.
        activity.overlayView.startFingerprint(true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FingerprintInitialActivity screen = Robolectric.buildActivity(FingerprintInitialActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        // Unlocking with the PIN closes the overlay. After the looper runs, the initial
        // fingerprint screen has finished too.
        press(activity.overlayView.pinLockView, "1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Without a callback the screen closes at once.
        WorkerScheduler.INSTANCE.authCallback = null;
        // The same intent is reused, so the cleared callback is the only difference from the first
        // build.
        assertTrue(Robolectric.buildActivity(FingerprintInitialActivity.class, intent).setup().get().isFinishing());
    }
}
