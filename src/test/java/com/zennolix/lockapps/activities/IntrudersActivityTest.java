/*
 * Checks the intruder-photo feature, from the settings switch to the saved list. The switch asks
 * for the camera and writes take_photo only after a grant, and opening the screen without the
 * grant clears a stored true. The wrongPin helper stores the choice, types a wrong PIN on an
 * OverlayValidationView, then waits for the background capture and the main looper, so a test must
 * register cameras and a PIN before calling it. Saved paths are appended under saved_photo_key,
 * and the screen then lists the newest one first.
 */
package com.zennolix.lockapps.activities;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class IntrudersActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchStoresTakePhotoOnlyOnceTheCameraIsGranted() {
        IntrudersActivity activity = Robolectric.buildActivity(IntrudersActivity.class).setup().get();
        activity.takePhotoSwitch.performClick();
        // Android 13 and later never grant storage to this target, so only the camera is asked.
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(AppInitializer.getBoolean("take_photo", false));

        String[] asked = {CAMERA};
        // A grant result of -1 is PackageManager.PERMISSION_DENIED: the switch falls back off, a
        // toast explains why, and nothing is stored.
        activity.onRequestPermissionsResult(456, asked, new int[]{-1});
        assertFalse(activity.takePhotoSwitch.isChecked());
        assertEquals("Camera permission not granted", ShadowToast.getTextOfLatestToast());
        assertFalse(AppInitializer.getBoolean("take_photo", false));

        // The shadow grant comes first so the permission state matches the 0 (PERMISSION_GRANTED)
        // result passed next.
        shadowOf(app).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(456, asked, new int[]{0});
        assertTrue(activity.takePhotoSwitch.isChecked());
        assertTrue(AppInitializer.getBoolean("take_photo", false));
        assertTrue(Robolectric.buildActivity(IntrudersActivity.class).setup().get().takePhotoSwitch.isChecked());
    }

    @Test
    public void revokedPermissionsTurnTheStoredSettingOff() {
        AppInitializer.putBoolean("take_photo", true);
        IntrudersActivity activity = Robolectric.buildActivity(IntrudersActivity.class).setup().get();
        // Opening the screen with take_photo stored true but no camera grant rewrites it to false;
        // the default true in the read makes a missing write fail.
        assertFalse(AppInitializer.getBoolean("take_photo", true));
        assertFalse(activity.takePhotoSwitch.isChecked());
        assertEquals("Camera permission not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPinPhotographsWithFrontCameraAndListShowsItFirst() throws Exception {
        // The back camera gets id 0 and the front camera id 1, so a last opened id of 1 proves the
        // front one was picked.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        AppInitializer.putString("pin_code_key", "1234");
        // One older entry makes the new photo land at index 1, while the screen's first row must
        // open it: the list is shown newest first.
        AppInitializer.appendValue("saved_photo_key", "/old.jpg");

        // With take_photo false a wrong PIN must save nothing, leaving only the older entry.
        wrongPin(false);
        assertEquals(1, AppInitializer.getList("saved_photo_key").size());

        wrongPin(true);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        List<String> saved = AppInitializer.getList("saved_photo_key");
        String path = saved.get(1);
        assertTrue(new File(path).exists());
        assertEquals(IntrudersPhotoViewActivityTest.photoDir(), new File(path).getParentFile());
        // Names follow day_month_year_hour_minute_second.jpg, the form the viewer parses into its
        // title.
        assertTrue(path, new File(path).getName().matches("\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));

        shadowOf(app).grantPermissions(CAMERA);
        IntrudersActivity activity = Robolectric.buildActivity(IntrudersActivity.class).setup().get();
        assertEquals(2, activity.adapter.getItemCount());
        // Idling lets the RecyclerView lay out its rows before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.getChildAt(0).performClick();
        assertEquals(path, shadowOf(app).getNextStartedActivity().getStringExtra("EXTRA_IMAGE_PATH"));
    }

    private void wrongPin(boolean takePhoto) throws Exception {
        AppInitializer.putBoolean("take_photo", takePhoto);
        OverlayValidationView view = new OverlayValidationView(app);
        // Four presses of the same key can never equal a stored code with four different digits,
        // so the entry is always wrong.
        for (int i = 0; i < 4; i++) {
            view.pinLockView.getChildAt(0).performClick();
        }
        // The capture runs on AsyncTask's serial executor: wait for it, then for the 400 ms delay.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        // This executor runs one task at a time in order, so the empty task finishes only after
        // the capture queued before it; the ten-second limit stops a stuck capture from hanging
        // the test.
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
    }
}
