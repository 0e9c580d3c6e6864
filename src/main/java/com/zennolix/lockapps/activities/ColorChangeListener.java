/*
 * Color-change callback registered on the color wheel; onColorChanged only reads the
 * storage-permission array into a local and returns.
 */
package com.zennolix.lockapps.activities;

import colorview.ColorChangeCallback;

/**
 * Listener callback for color change events
 */
public final class ColorChangeListener implements ColorChangeCallback {
    @Override
    public final void onColorChanged() {
        String[] permissions = ThemeSettingsActivity.STORAGE_PERMISSIONS;
    }
}
