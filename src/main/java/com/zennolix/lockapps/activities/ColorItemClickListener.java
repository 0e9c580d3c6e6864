/*
 * Ad callback for one tile of the preset color grid. Once the ad closes, it looks up the tile's
 * ColorItem by the stored index, saves that item's resolved color as the color theme and redraws
 * the settings preview.
 */
package com.zennolix.lockapps.activities;

import models.ColorItem;

import prefs.AppInitializer;
import androidx.core.content.ContextCompat;

import ads.AdHelper;

/**
 * Listener for color item clicks
 */
public final class ColorItemClickListener implements AdHelper.AdCallback {

    public final int colorIndex;
    public final ColorItemsListener outerListener;

    public ColorItemClickListener(ColorItemsListener outer, int index) {
        this.outerListener = outer;
        this.colorIndex = index;
    }

    @Override
    public final void onAdClosed() {
        // colorIndex is a position in the activity's colorItems list, so it must be below that
        // list's size (sixteen entries as built in onCreate).
        ColorItem colorItem = outerListener.activity.colorItems.get(colorIndex);

        AppInitializer.putString("current_unlock_theme", "color_bg_unlock_theme");
        // The resource id is resolved to an ARGB int here, because the overlay and applyBackground
        // read this key as a ready-to-use color.
        AppInitializer.putInt("color_bg_unlock_theme", ContextCompat.getColor(outerListener.activity.getApplicationContext(), colorItem.colorRes));
        outerListener.activity.applyBackground();
    }
}
