/*
 * Bridges ColorAdapter item clicks to the theme screen. Each click wraps the position in a
 * ColorItemClickListener and passes it, with the activity, to AdHelper.showAd.
 */
package com.zennolix.lockapps.activities;

import ads.AdHelper;

import adapters.ColorAdapter;

/**
 * Hands a preset color click to ColorItemClickListener through the ad helper.
 */
public final class ColorItemsListener implements ColorAdapter.ItemClickListener {

    public final ThemeSettingsActivity activity;

    public ColorItemsListener(ThemeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        AdHelper.getInstance().showAd(new ColorItemClickListener(this, position), activity);
        // Marked as soon as showAd returns, not from inside the wrapped callback.
        activity.settingChanged = true;
    }
}
