/*
 * Adapts ThemeSettingsActivity.onColorPickerClick to View.OnClickListener; the only state is the
 * activity, so one instance can serve several views.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.ThemeSettingsActivity;

/**
 * Passes each click, with its view, to onColorPickerClick on the bound
 * activity.
 */
public final class ThemeColorPickerClickListener implements View.OnClickListener {
    /**
     * Final and set once; the theme activity stays reachable for as long as a view holds this
     * listener.
     */
    public final ThemeSettingsActivity activity;

    public ThemeColorPickerClickListener(ThemeSettingsActivity themeSettingsActivity) {
        this.activity = themeSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onColorPickerClick(view);
    }
}
