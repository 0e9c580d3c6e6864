/*
 * Cancel-button listener for the color-wheel dialog; its onClick only reads the storage-permission
 * array into a local and returns.
 */
package com.zennolix.lockapps.activities;

import android.content.DialogInterface;

/**
 * Listener callback for cancel button
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] permissions = ThemeSettingsActivity.STORAGE_PERMISSIONS;
    }
}
