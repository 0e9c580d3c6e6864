/*
 * Robolectric tests of the first-run screens: routing from the splash screen, the permissions
 * screen, creating a security question, and recovering a forgotten secret. Each test first sets
 * state through AppInitializer preferences and through the shadows of Settings, AppOps and granted
 * permissions. It then builds the activity, clicks its views, and checks toasts, stored
 * preferences and the next started intent. next() and nextClass() each consume one recorded start,
 * so consecutive calls see consecutive starts.
 */
package com.zennolix.lockapps.activities;

import static com.zennolix.lockapps.activities.FirstRunTestSupport.next;
import static com.zennolix.lockapps.activities.FirstRunTestSupport.nextClass;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.zennolix.lockapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import device.DeviceInfo;
import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class FirstRunScreensTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the splash screen and advances the clock one second so its delayed navigation fires.
     * It returns the started class name, or null if nothing started.
     */
    String splashRoute() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        return nextClass();
    }

    @Test
    public void splashRoutesByPermissionAndSavedSecret() {
        // With a saved PIN but no overlay permission, the splash screen goes to
        // PermissionsActivity; once the overlay permission is granted, it goes to
        // OverlayValidActivity.
        AppInitializer.putString("pin_code_key", "1234");
        assertEquals(PermissionsActivity.class.getName(), splashRoute());
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(OverlayValidActivity.class.getName(), splashRoute());
        // In pattern mode only a saved pattern counts.
        AppInitializer.putString("current_unlock_mode", "pattern_key");
        // The saved PIN is still there, but with pattern mode and no pattern stored, splash opens
        // NewCreatePatternActivity with type 2. FirstRunSecretTest uses that same value to open
        // PIN creation.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        Intent intent = next();
        assertEquals(NewCreatePatternActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("create_type_key", 0));
    }

    /**
     * Sets the mode for the given op for this app's own uid and package in the shadow
     * AppOpsManager.
     */
    void appOp(int op, int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void permissionSwitchesOpenSettingsAndNextNeedsAll() {
        // Usage access starts denied, so clicking its switch goes to the usage-access settings
        // instead of doing nothing.
        appOp(AppOpsManager.OP_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        // Each switch click starts its own settings action. Because next() consumes each intent,
        // every assertion sees the intent from its own click.
        activity.usageSwitch.performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", next().getAction());
        activity.overlaySwitch.performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", next().getAction());
        activity.batteryOptimizationSwitch.performClick();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", next().getAction());
        // With permissions still missing, Next shows the all-permissions toast and starts no
        // activity.
        activity.nextButton.performClick();
        assertEquals(app.getString(R.string.error_all_permission_should_be_allowed), ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Overlay, usage access and notifications are all granted. pause().resume() makes the
        // screen read the state again, which should leave the switches checked.
        ShadowSettings.setCanDrawOverlays(true);
        appOp(AppOpsManager.OP_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller.pause().resume();
        assertTrue(activity.usageSwitch.isChecked() && activity.overlaySwitch.isChecked());
        // With everything granted, Next opens NewCreatePatternActivity and finishes the
        // permissions screen.
        activity.nextButton.performClick();
        assertEquals(NewCreatePatternActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autostartSwitchOnXiaomiAsksThenOpensItsSettings() {
        // The static Xiaomi flag is forced on and op 10008 is set to MODE_IGNORED before the
        // screen is built; under these conditions the autostart row is shown.
        DeviceInfo.isXiaomi = true;
        appOp(10008, AppOpsManager.MODE_IGNORED);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertTrue(activity.autostartLayout.isShown());
        activity.autoStartSwitch.performClick();
        // Cancelling the dialog and running the looper leaves the switch unchecked. A second click
        // followed by OK starts an activity in the "com.miui.securitycenter" package.
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionDialogCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.autoStartSwitch.isChecked());
        activity.autoStartSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionDialogOk).performClick();
        assertEquals("com.miui.securitycenter", next().getComponent().getPackageName());
    }

    @Test
    public void securityQuestionRefusesShortAnswerThenStoresIt() {
        ShadowSettings.setCanDrawOverlays(true);
        // The overlay permission is granted and should_main_activity_key is set, so a stored
        // answer leads to MainActivity rather than the permissions screen.
        CreateSecurityQuestionsActivity activity = Robolectric.buildActivity(CreateSecurityQuestionsActivity.class,
                new Intent(app, CreateSecurityQuestionsActivity.class).putExtra("should_main_activity_key", true)).setup().get();
        // "ab" has two characters, below the minimum of three, so the screen shows a toast and
        // security_answer stays empty.
        activity.answerField.setText("ab");
        activity.doneButton.performClick();
        assertEquals(app.getString(R.string.error_at_least_three_character), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppInitializer.getString("security_answer"));

        // The spinner position 2 is stored as the question index, and the answer is stored exactly
        // as typed.
        activity.questionsSpinner.setSelection(2);
        activity.answerField.setText("Rex");
        activity.doneButton.performClick();
        assertEquals(2, AppInitializer.getInt("security_question"));
        assertEquals("Rex", AppInitializer.getString("security_answer"));
        assertEquals(MainActivity.class.getName(), nextClass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void securityQuestionSkipAsksThenStoresSkip() {
        // Built without extras, the screen shows the skip button. The first click only opens a
        // confirmation dialog, so nothing is stored yet.
        CreateSecurityQuestionsActivity activity = Robolectric.buildActivity(CreateSecurityQuestionsActivity.class).setup().get();
        assertTrue(activity.skipButton.isShown());
        activity.skipButton.performClick();
        assertEquals("", AppInitializer.getString("security_answer"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("skip", AppInitializer.getString("security_answer"));
        // Without overlay permission the permissions screen comes next.
        assertEquals(PermissionsActivity.class.getName(), nextClass());
    }

    @Test
    public void forgottenSecretChecksTheAnswer() {
        // Pattern mode with a two-dot pattern stored as JSON row and column pairs, question index
        // 1, and answer "Rex".
        AppInitializer.putString("current_unlock_mode", "pattern_key");
        AppInitializer.putString("pattern_key", "[{\"row\":0,\"column\":0},{\"row\":0,\"column\":1}]");
        AppInitializer.putInt("security_question", 1);
        AppInitializer.putString("security_answer", "Rex");
        OverlayValidActivity lock = Robolectric.buildActivity(OverlayValidActivity.class,
                new Intent(app, OverlayValidActivity.class).putExtra("should_main_activity_key", true)).setup().get();
        lock.overlayView.forgotPassword.performClick();
        // The forgot-password link starts ForgetPasswordActivity, and the screen is built from
        // that recorded intent.
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, next()).setup().get();
        // The question shown is entry 1 of the securityQuestions array, matching the stored index.
        assertEquals(app.getResources().getStringArray(R.array.securityQuestions)[1], activity.questionText.getText().toString());
        EditText answer = activity.answerField;
        // "rex" is rejected against the stored "Rex", so the comparison is case-sensitive; the
        // screen shows a wrong-answer toast and starts nothing.
        answer.setText("rex");
        activity.doneButton.performClick();
        assertEquals(app.getString(R.string.error_wrong_answer), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        answer.setText("Rex");
        activity.doneButton.performClick();
        // The correct answer opens NewCreatePatternActivity with type 1, the value
        // FirstRunSecretTest uses for pattern creation, which matches the current pattern mode.
        Intent intent = next();
        assertEquals(NewCreatePatternActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("create_type_key", 0));
    }
}
