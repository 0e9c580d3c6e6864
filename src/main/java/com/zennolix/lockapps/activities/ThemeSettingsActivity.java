/*
 * Settings screen for the unlock-overlay background, offering a sixteen-color grid, a color-wheel
 * dialog, a gallery picture or the default gradient. Color and picture choices write
 * current_unlock_theme and a value under the key that it names; the default choice writes only the
 * theme name. applyBackground redraws the local preview from those keys with the same logic the
 * overlay view uses. The picture path runs onStoragePickClick, a permission request when needed,
 * the gallery pick, then onActivityResult, which decodes, scales, rotates and saves the image
 * before storing its path.
 */
package com.zennolix.lockapps.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.lockapps.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.listeners.ThemeAdClickListener;
import app.listeners.ThemeColorPickerClickListener;
import app.listeners.ThemeResultClickListener;
import app.listeners.ThemePictureClickListener;

import helpers.ImagePathResolver;

import models.ColorItem;
import adapters.ColorAdapter;
import prefs.AppInitializer;

import colordialog.ColorClickListener;
import colordialog.ColorDialogBuilder;
import colordialog.ConfirmClickHandler;
import colorview.ColorWheelView;
import colorslider.AlphaBar;
import colorslider.LightnessBar;
import colorrender.WheelRenderer;
import factory.RendererFactory;

public class ThemeSettingsActivity extends AppCompatActivity {

    /**
     * Read and write storage, in that order. onRequestPermissionsResult checks only the first
     * grant, so read access decides whether the gallery opens.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Used when asking for storage permission. A grant arriving for it in
     * onRequestPermissionsResult opens the gallery.
     */
    private static final int PERMISSION_STORAGE_ALBUM_REQ = 111;
    /**
     * Request code for the gallery pick; onActivityResult acts only on results with this code.
     */
    private static final int PERMISSION_STORAGE_ALBUM_RES = 110;

    /**
     * Returned to the caller as ISSETTING on back; in this class it becomes true only after a
     * picture is saved.
     */
    public boolean settingChanged;
    /**
     * Set from the ISADS extra in onCreate, and stays false when the extra or the whole bundle is
     * missing.
     */
    public boolean fromAds;
    /**
     * The order of this list fixes the index that ColorItemClickListener reads back when a tile's
     * ad closes.
     */
    public ArrayList<ColorItem> colorItems;
    public RecyclerView recyclerView;
    public ConstraintLayout themeLayout;
    public CardView pictureBtnCard, colorBtnCard, defaultBtnCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_settings);
        Intent intent = getIntent();
        if (intent != null) {

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                fromAds = bundle.getBoolean("ISADS", false);
            }
        }
        // Any failure here is swallowed so the screen still opens. That covers a null action bar.
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }

        /// THEME SETTINGS
        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        toolbar.setTitle(getResources().getString(R.string.setting_customize_background_screen));
        toolbar.setNavigationOnClickListener(new ThemeResultClickListener(this));

        themeLayout = findViewById(R.id.themeLayoutBG);
        colorBtnCard = findViewById(R.id.bgCustomColorBtn);
        pictureBtnCard = findViewById(R.id.bgCustomPictureBtn);
        defaultBtnCard = findViewById(R.id.bgDefaultBtn);

        // Runs after themeLayout is looked up, since it draws into that layout, so the preview
        // shows the saved theme on open.
        applyBackground();

        colorBtnCard.setOnClickListener(new ThemeColorPickerClickListener(this));
        pictureBtnCard.setOnClickListener(new ThemePictureClickListener(this));
        defaultBtnCard.setOnClickListener(new ThemeAdClickListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        // add color items list
        ArrayList<ColorItem> list = new ArrayList<>();
        list.add(new ColorItem(R.color.reg_color_item_01_high));
        list.add(new ColorItem(R.color.reg_color_item_02_high));
        list.add(new ColorItem(R.color.reg_color_item_03_high));
        list.add(new ColorItem(R.color.reg_color_item_04_high));
        list.add(new ColorItem(R.color.reg_color_item_05_high));
        list.add(new ColorItem(R.color.reg_color_item_06_high));
        list.add(new ColorItem(R.color.reg_color_item_07_high));
        list.add(new ColorItem(R.color.reg_color_item_08_high));
        list.add(new ColorItem(R.color.reg_color_item_09_high));
        list.add(new ColorItem(R.color.reg_color_item_10_high));
        list.add(new ColorItem(R.color.reg_color_item_11_high));
        list.add(new ColorItem(R.color.reg_color_item_12_high));
        list.add(new ColorItem(R.color.reg_color_item_13_high));
        list.add(new ColorItem(R.color.reg_color_item_14_high));
        list.add(new ColorItem(R.color.reg_color_item_15_high));
        list.add(new ColorItem(R.color.reg_color_item_16_high));
        colorItems = list;

        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        ColorAdapter adapter = new ColorAdapter(this, colorItems, new ColorItemsListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onBackPressed() {
        Intent returnIntent = new Intent();
        // The caller reads "ISSETTING" from this result, so it is set before the screen finishes.
        returnIntent.putExtra("ISSETTING", settingChanged);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
        finish();
    }

    /**
     * Three-way theme logic: the stored color int, the decoded picture file, or the bundled
     * gradient for any other value such as default_unlock_theme.
     */
    public final void applyBackground() {
        String theme = AppInitializer.getString("current_unlock_theme");

        if (theme.equals("color_bg_unlock_theme")) {
            themeLayout.setBackgroundColor(AppInitializer.getInt("color_bg_unlock_theme"));
        } else if (theme.equals("picture_bg_unlock_theme")) {

            String filePath = AppInitializer.getString("picture_bg_unlock_theme");
            Bitmap bp;
            try {
                File f = new File(filePath);
                try (FileInputStream in = new FileInputStream(f)) {
                    bp = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                // An unreadable picture leaves the preview with an empty BitmapDrawable rather
                // than the gradient.
                bp = null;
                e.printStackTrace();
            }

            themeLayout.setBackground(new BitmapDrawable(getResources(), bp));

        } else {
            themeLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_gradient_main));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful gallery picks are handled; a cancelled pick or any other request code
        // changes nothing.
        if (requestCode == PERMISSION_STORAGE_ALBUM_RES && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();

                ImagePathResolver ph = new ImagePathResolver(this, uri);
                String picturePath;
                InputStream ims = null;

                try {
                    // This first full decode is used only for its width, which sets the sampling
                    // factor for the real decode below.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                    // A fresh stream is opened because getBitmap reads its own.
                    ims = this.getContentResolver().openInputStream(uri);
                    BitmapFactory.Options o = new BitmapFactory.Options();

                    // The width divided by 500 gives the sample size, so the result is about 500
                    // pixels wide. For a 2000-pixel-wide image the size is 4, and the decoder
                    // keeps every fourth pixel. Below 500 pixels it is 0, which BitmapFactory
                    // treats as 1, a full-size decode.
                    int samplSize = (int) bm.getWidth() / 500;
                    o.inSampleSize = samplSize;
                    Bitmap bp = BitmapFactory.decodeStream(ims, null, o);

                    if (bp != null) {
                        // The EXIF tag is read from the resolved file path, not from the content
                        // Uri. If the file cannot be opened, ei stays null and no rotation is
                        // applied.
                        String realPath = ph.resolvePath(uri);
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(new File(realPath).getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        int rotationAngle;
                        rotationAngle = 0;
                        if (ei != null) {
                            int orientation = ei.getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            rotationAngle = 0;

                            // Only the three pure rotations are handled; normal, flipped or
                            // transposed orientations leave the angle at 0.
                            switch (orientation) {

                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotationAngle = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotationAngle = 180;
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotationAngle = 270;
                                    break;
                            }
                        }

                        if (rotationAngle != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotationAngle);

                            // A 90 or 270 degree turn swaps width and height; the filter flag
                            // smooths the resampled pixels.
                            bp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
                        }
                    }

                    // This call sits outside the null check, so bp is passed on even when the
                    // scaled decode returned null.
                    picturePath = ph.saveBitmap(bp);

                } catch (Exception e) {
                    // Any failure in decoding or saving becomes an empty path, which the check
                    // below reports with a toast.
                    picturePath = "";
                    e.printStackTrace();
                } finally {
                    // The second stream is closed on success and on every error path.
                    if (ims != null) {
                        try {
                            ims.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                Log.e("QWWQWQ", "Selected theme Image: " + uri);
                // Returning here leaves the stored theme unchanged when nothing was saved.
                if (picturePath.isEmpty()) {
                    Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The path is stored before the theme switches to it, so applyBackground below
                // finds both keys set.
                AppInitializer.putString("picture_bg_unlock_theme", picturePath);
                AppInitializer.putString("current_unlock_theme", "picture_bg_unlock_theme");
                settingChanged = true;
                applyBackground();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled, and only the first grant result is checked; a
        // denial leaves the screen as it was.
        if (requestCode == PERMISSION_STORAGE_ALBUM_REQ && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PERMISSION_STORAGE_ALBUM_RES);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Below Android 13 the grant is checked first. When it is missing, the request goes out and
     * the gallery opens from onRequestPermissionsResult instead of here.
     */
    public void onStoragePickClick(View v) {
        // Only write permission is checked, but both storage permissions are requested. Android 13
        // never grants them to this target, and the picker needs neither.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, PERMISSION_STORAGE_ALBUM_REQ);
        } else {
            // The pick result arrives in onActivityResult under the album result code.
            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PERMISSION_STORAGE_ALBUM_RES);
        }
    }

    /**
     * Builds and shows the color-wheel dialog through the builder's AlertDialog.Builder.
     * Confirming goes through ConfirmClickHandler, and Cancel goes through CancelClickListener.
     */
    public void onColorPickerClick(View v) {
        ColorDialogBuilder builder = new ColorDialogBuilder(this);
        String title = getString(R.string.choose_color);
        builder.dialogBuilder.setTitle(title);
        int index = 0;
        Integer selection = 0;
        // With the alpha slider off, the alpha block further down is skipped, and only the
        // lightness bar is added.
        builder.alphaSliderEnabled = false;
        Integer[] startColors = builder.initialColors;
        int fallbackColor = -1;
        Integer white = -1;
        // -1 is opaque white as an ARGB int; it becomes the first initial color and so sets the
        // wheel's starting color.
        startColors[0] = white;
        WheelRenderer renderer = RendererFactory.createRenderer(1);
        builder.colorView.setRenderer(renderer);
        builder.colorView.setDensity(8);
        ColorChangeListener colorChangeListener = new ColorChangeListener();
        // Added to the wheel's listener list; its callback only reads a local.
        builder.colorView.colorChangedListeners.add(colorChangeListener);
        String doneText = getString(R.string.done);
        ColorClickListener clickListener = new ColorPickerListener(this);
        AlertDialog.Builder dialogBuilder = builder.dialogBuilder;
        ConfirmClickHandler confirmHandler = new ConfirmClickHandler(builder, clickListener);
        AlertDialog.Builder positiveParams = dialogBuilder;
        positiveParams.setPositiveButton(doneText, confirmHandler);
        String cancelText = getString(R.string.cancel);
        CancelClickListener cancelListener = new CancelClickListener();
        AlertDialog.Builder negativeParams = builder.dialogBuilder;
        negativeParams.setNegativeButton(cancelText, cancelListener);
        Context context = negativeParams.getContext();
        ColorWheelView colorView = builder.colorView;
        Integer[] wheelColors = builder.initialColors;
        // the selected index is half the number of leading non-null colors
        Integer wheelSelection = selection;
        int wheelIndex = 0;
        // With only slot 0 filled, the loop stops at 1 and the selection is 1 / 2 = 0, so the
        // wheel starts on white. With slots 0 to 3 filled it would be 4 / 2 = 2. An empty first
        // slot keeps selection 0.
        while (wheelIndex < wheelColors.length && wheelColors[wheelIndex] != null) {
            wheelIndex++;
            wheelSelection = wheelIndex / 2;
        }
        int selectedIndex = wheelSelection;
        colorView.initialColors = wheelColors;
        colorView.selectedIndex = selectedIndex;
        Integer selectedColor = wheelColors[selectedIndex];
        // A null slot falls back to white, so the wheel always receives a color.
        colorView.setColor(selectedColor != null ? selectedColor : white, true);
        builder.colorView.setShowBorder(true);
        // A width of -1 is MATCH_PARENT; the height comes from the default slider dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                ColorDialogBuilder.getDimension(context, R.dimen.default_slider_height));
        (builder.lightnessSlider = new LightnessBar(context)).setLayoutParams(params);
        // The bar is added to the picker layout before create() so it is part of the dialog's
        // content.
        builder.pickerLayout.addView(builder.lightnessSlider);
        builder.colorView.setLightnessSlider(builder.lightnessSlider);
        LightnessBar lightnessSlider = builder.lightnessSlider;
        Integer[] lightnessColors = builder.initialColors;
        Integer lightnessSelection = selection;
        int lightnessIndex = 0;
        // This repeats the wheel loop, so the lightness bar starts on the same initial color as
        // the wheel.
        while (lightnessIndex < lightnessColors.length && lightnessColors[lightnessIndex] != null) {
            lightnessIndex++;
            lightnessSelection = lightnessIndex / 2;
        }
        lightnessSlider.setColor(lightnessSelection == null ? -1 : lightnessColors[lightnessSelection.intValue()].intValue());
        builder.lightnessSlider.setShowBorder(true);
        if (builder.alphaSliderEnabled) {
            LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(-1,
                    ColorDialogBuilder.getDimension(context, R.dimen.default_slider_height));
            (builder.alphaSlider = new AlphaBar(context)).setLayoutParams(alphaParams);
            builder.pickerLayout.addView(builder.alphaSlider);
            builder.colorView.setAlphaSlider(builder.alphaSlider);
            AlphaBar alphaSlider = builder.alphaSlider;
            Integer[] alphaColors = builder.initialColors;
            while (index < alphaColors.length && alphaColors[index] != null) {
                index++;
                selection = index / 2;
            }
            alphaSlider.setColor(selection != null ? alphaColors[selection.intValue()].intValue() : fallbackColor);
            builder.alphaSlider.setShowBorder(true);
        }
        // The dialog is created and shown only after every view is added and both buttons are set.
        builder.dialogBuilder.create().show();
    }

    public void onDefaultThemeClick(View v) {
        // default_unlock_theme matches neither branch of applyBackground, so the preview falls
        // back to the gradient.
        AppInitializer.putString("current_unlock_theme", "default_unlock_theme");
        applyBackground();
    }

    /**
     * Closes without setting a result, unlike onBackPressed.
     */
    public void onBackClick(View v) {
        finish();
    }

}
