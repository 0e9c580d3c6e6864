/*
 * Ad callback for the color-wheel dialog's Done button. After the ad closes, it stores the chosen
 * color as the color theme and redraws the settings preview.
 */
package com.zennolix.lockapps.activities;

import android.content.DialogInterface;

import prefs.AppInitializer;

import ads.AdHelper;

/**
 * Callback for color picker confirmations
 */
public final class ColorPickerCallback implements AdHelper.AdCallback {

    public final int selectedColor;
    public final ColorPickerListener outerListener;

    /**
     * Only the which argument is kept, and it is used directly as the color value; the dialog and
     * color-array arguments are not stored.
     */
    public ColorPickerCallback(ColorPickerListener outer, DialogInterface dialogInterface, int which, Integer[] allColors) {
        this.outerListener = outer;
        this.selectedColor = which;
    }

    @Override
    public final void onAdClosed() {
        ThemeSettingsActivity activity = outerListener.activity;
        int color = this.selectedColor;
        AppInitializer.putString("current_unlock_theme", "color_bg_unlock_theme");
        AppInitializer.putInt("color_bg_unlock_theme", color);
        activity.applyBackground();
    }
}
