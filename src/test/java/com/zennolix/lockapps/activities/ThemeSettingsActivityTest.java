/*
 * Robolectric tests for ThemeSettingsActivity. Each test opens the activity through open, drives
 * one control (a preset row, the colour wheel dialog, the default button, the picture button or a
 * back action) and then checks up to three outputs. The first output is the AppInitializer
 * preferences, where current_unlock_theme holds the name of the key that carries the theme's data,
 * either a colour int or a picture file path. The others are the themeLayout background and the
 * ISSETTING extra of the result intent. NATIVE graphics mode makes bitmaps and JPEG encoding and
 * decoding real, which the picture test's size checks need.
 */
package com.zennolix.lockapps.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.zennolix.lockapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import colorview.ColorWheelView;
import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through create, start, resume and visible with the given launch intent, or
     * null for a plain launch. It then drains the main looper so work posted during setup is done
     * before the test reads any view.
     */
    private ThemeSettingsActivity open(Intent intent) {
        ThemeSettingsActivity a = Robolectric.buildActivity(ThemeSettingsActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works only while the background is a flat ColorDrawable; a picture or default background
     * makes the cast throw, so tests call it only once a colour theme is on screen.
     */
    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Sends a single ACTION_DOWN at (x, y) in the view's own coordinates, with no ACTION_UP, so
     * the tests depend on the wheel and the slider taking the colour on the down event.
     */
    private static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /**
     * Depth-first search that returns the first view, in child order, that is an instance of type,
     * including v itself. Leaf views skip the loop, and null means nothing in the tree matched.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void presetClickStoresItsColourAndRedraws() {
        ThemeSettingsActivity a = open(null);
        // Adapter position 2 is the third preset, which is why the expected colour is the item_03
        // resource; the holder is found only because open already laid the list out.
        a.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        int expected = ContextCompat.getColor(app, R.color.reg_color_item_03_high);
        // The stored theme name is itself the key of the stored colour, so both keys are checked
        // together.
        assertEquals("color_bg_unlock_theme", AppInitializer.getString("current_unlock_theme"));
        assertEquals(expected, AppInitializer.getInt("color_bg_unlock_theme"));
        // The background is repainted at once, with no idle after the click.
        assertEquals(expected, color(a.themeLayout));
    }

    @Test
    public void wheelConfirmStoresThePickedColour() {
        ThemeSettingsActivity a = open(null);
        // The idle lets the dialog finish showing and measuring, so the wheel's width and height
        // used for the touches below are not zero.
        a.colorBtnCard.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = find(dialog.getWindow().getDecorView(), ColorWheelView.class);
        // Takes the lightness slider as the second child of the wheel's parent, so this depends on
        // the wheel being added first and the slider right after it.
        View lightness = ((ViewGroup) wheel.getParent()).getChildAt(1);
        touch(wheel, wheel.getWidth(), wheel.getHeight() / 2f); // right edge: red, full saturation
        touch(lightness, lightness.getWidth() / 2f, 1); // half value
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button hands the wheel's colour to the activity; the expected int is
        // rebuilt from the same three HSV parts, so the rounding of the 0.5 value never has to be
        // written by hand.
        int expected = Color.HSVToColor(new float[]{0f, 1f, 0.5f});
        assertEquals("color_bg_unlock_theme", AppInitializer.getString("current_unlock_theme"));
        assertEquals(expected, AppInitializer.getInt("color_bg_unlock_theme"));
        assertEquals(expected, color(a.themeLayout));
    }

    @Test
    public void defaultGoesBackToTheGradient() {
        // Seeding the preferences before open makes the activity start on a red colour theme,
        // which the first assertion confirms before default is pressed.
        AppInitializer.putString("current_unlock_theme", "color_bg_unlock_theme");
        AppInitializer.putInt("color_bg_unlock_theme", Color.RED);
        ThemeSettingsActivity a = open(null);
        assertEquals(Color.RED, color(a.themeLayout));
        a.defaultBtnCard.performClick();
        assertEquals("default_unlock_theme", AppInitializer.getString("current_unlock_theme"));
        // The default theme is drawn as a bitmap rather than a flat colour, so only the drawable
        // type is checked.
        assertTrue(a.themeLayout.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void pictureAsksPermissionThenStoresThePictureTurnedByExif() throws Exception {
        ThemeSettingsActivity a = open(null);
        ShadowActivity sa = shadowOf(a);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32); // asks below Android 13
        a.pictureBtnCard.performClick();
        ShadowActivity.PermissionsRequest request = sa.getLastRequestedPermission();
        // The first activity started for a result is not the picker, and no second one is queued,
        // so the gallery waits for the grant.
        assertNotEquals(Intent.ACTION_PICK, sa.getNextStartedActivityForResult().intent.getAction());
        assertNull(sa.getNextStartedActivityForResult()); // no gallery before the grant
        // The permissions are granted on the application shadow, and then the callback is called
        // by hand with 0 (PackageManager.PERMISSION_GRANTED) in two entries. The picker intent
        // appears only after that.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40 × 20 JPEG tagged ORIENTATION_ROTATE_90 shows whether the EXIF turn was applied: a
        // turned picture comes back 20 wide and 40 tall.
        File jpeg = new File(app.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The result is delivered against the same pick intent, so the activity can match it to
        // its request.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        idle();

        assertEquals("picture_bg_unlock_theme", AppInitializer.getString("current_unlock_theme"));
        // The picture key holds a file path, which is opened and decoded directly.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(AppInitializer.getString("picture_bg_unlock_theme")));
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // The drawn background is the turned picture too, with a height of 40 and not 20.
        assertEquals(40, ((BitmapDrawable) a.themeLayout.getBackground()).getBitmap().getHeight());
    }

    @Test
    public void unreadablePictureShowsTheErrorAndChangesNothing() throws Exception {
        // Seeding the default theme gives a known start to compare with after the failed pick.
        AppInitializer.putString("current_unlock_theme", "default_unlock_theme");
        ThemeSettingsActivity a = open(null);
        // No SDK level is forced and no permission is granted here; the first activity the click
        // starts for a result is taken as the picker.
        a.pictureBtnCard.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File bad = new File(app.getCacheDir(), "bad.jpg");
        // Plain text saved under a .jpg name cannot be decoded as a bitmap, which drives the error
        // path.
        Files.write(bad.toPath(), "not a picture".getBytes());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        idle();
        // Only the toast changes: the theme key, the picture key and settingChanged all stay as
        // they were.
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
        assertEquals("default_unlock_theme", AppInitializer.getString("current_unlock_theme"));
        assertEquals("", AppInitializer.getString("picture_bg_unlock_theme"));
        assertFalse(a.settingChanged);
    }

    @Test
    public void backReturnsIsSettingAndTheUnlockScreenRedraws() {
        // The overlay screen launches theme settings for a result. Reusing its exact intent for
        // open lets the later receiveResult match that request.
        OverlayValidActivity overlay = Robolectric.buildActivity(OverlayValidActivity.class).setup().get();
        overlay.dismissArea.performClick();
        Intent opened = shadowOf(overlay).getNextStartedActivityForResult().intent;
        ThemeSettingsActivity a = open(opened);
        // Position 0 is the first preset, hence the item_01 colour expected on the overlay.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        a.onBackPressed();
        ShadowActivity sa = shadowOf(a);
        // A default of false makes the check fail if the extra is missing.
        assertTrue(sa.getResultIntent().getBooleanExtra("ISSETTING", false));
        // The theme activity's result code and intent are fed back to the overlay, which must
        // repaint both its theme layout and the window status bar with the picked colour.
        shadowOf(overlay).receiveResult(opened, sa.getResultCode(), sa.getResultIntent());
        int expected = ContextCompat.getColor(app, R.color.reg_color_item_01_high);
        assertEquals(expected, color(overlay.overlayView.themeLayout));
        assertEquals(expected, overlay.getWindow().getStatusBarColor());
    }

    @Test
    public void toolbarBackReturnsIsSettingOnlyAfterAChange() {
        ThemeSettingsActivity a = open(null);
        // The toolbar's navigation button is found as the first ImageButton under it. With nothing
        // changed, the extra must be present and false; the default of true would fail the check
        // if it were missing.
        find(a.findViewById(R.id.toolbar_settings), ImageButton.class).performClick();
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("ISSETTING", true));
        ThemeSettingsActivity b = open(null);
        b.defaultBtnCard.performClick();
        // After a change, the same button returns ISSETTING true and finishes the activity.
        find(b.findViewById(R.id.toolbar_settings), ImageButton.class).performClick();
        assertTrue(shadowOf(b).getResultIntent().getBooleanExtra("ISSETTING", false));
        assertTrue(b.isFinishing());
    }
}
