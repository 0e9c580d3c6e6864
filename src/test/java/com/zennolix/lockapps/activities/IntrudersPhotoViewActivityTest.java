/*
 * Checks the viewer for a single intruder photo. Before each test a three-byte file named in the
 * capture form is written into the photo folder and appended under saved_photo_key. The open
 * helper passes a path in EXTRA_IMAGE_PATH and builds the activity. The cases cover the title
 * parsed from the name, deleting after confirmation, copying to Pictures and sharing through a
 * chooser.
 */
package com.zennolix.lockapps.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class IntrudersPhotoViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File photo;

    @Before
    public void savePhoto() throws Exception {
        photo = new File(photoDir(), "15_12_2026_22_30_45.jpg");
        // The folder may not exist in a fresh test environment, so it is created before writing.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three bytes give the copy a length the save test can check exactly.
            out.write(new byte[]{1, 2, 3});
        }
        // Exactly one listed entry lets the delete test watch the count go from 1 to 0.
        AppInitializer.appendValue("saved_photo_key", photo.getPath());
    }

    /** Where PhotoHelper keeps the photos: the app's folder in external storage. */
    static File photoDir() {
        // IntrudersActivityTest compares its new photo's folder against this same path.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.zennolix.lockapps/files");
    }

    private IntrudersPhotoViewActivity open(String path) {
        Intent intent = new Intent(app, IntrudersPhotoViewActivity.class).putExtra("EXTRA_IMAGE_PATH", path);
        return Robolectric.buildActivity(IntrudersPhotoViewActivity.class, intent).setup().get();
    }

    @Test
    public void titlesPhotoWithItsDateAndTime() {
        assertEquals("15/12/2026 22:30:45", open(photo.getPath()).photoTitle.getText().toString());
        // A name outside the date form keeps only the part before its first dot: name.v1.jpg gives
        // name.
        assertEquals("name", open("/dir/name.v1.jpg").photoTitle.getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesThePhotoFromTheList() {
        IntrudersPhotoViewActivity activity = open(photo.getPath());
        activity.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until the positive button is pressed nothing is removed.
        assertEquals(1, AppInitializer.getList("saved_photo_key").size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the dialog button before the list and the finishing state
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppInitializer.getList("saved_photo_key").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveCopiesThePhotoToThePictures() {
        open(photo.getPath()).saveButton.performClick();
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getName());
        assertEquals(3, copy.length());
    }

    @Test
    public void shareOpensTheChooserWithThePhoto() {
        open(photo.getPath()).shareButton.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the end of the path is checked, so the test holds whatever prefix the shared URI
        // carries.
        assertTrue(uri.toString(), uri.getPath().endsWith(photo.getName()));
    }
}
