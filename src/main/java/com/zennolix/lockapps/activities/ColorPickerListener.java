/*
 * Receives the color dialog's confirmation with the chosen color and the full palette. It packs
 * the dialog, color and palette into a ColorPickerCallback and hands that, with the activity, to
 * AdHelper.showAd.
 */
package com.zennolix.lockapps.activities;

import android.content.DialogInterface;

import ads.AdHelper;

import colordialog.ColorClickListener;

/**
 * Hands the wheel dialog's confirmed color to ColorPickerCallback through the ad helper.
 */
public final class ColorPickerListener implements ColorClickListener {

    public final ThemeSettingsActivity activity;

    public ColorPickerListener(ThemeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        AdHelper.getInstance().showAd(new ColorPickerCallback(this, dialog, selectedColor, allColors), activity);
        // Set right after showAd returns, separately from whenever the wrapped callback runs.
        activity.settingChanged = true;
    }
}
