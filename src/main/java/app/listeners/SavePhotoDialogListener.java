/*
 * Dialog click handler for the intruder photo viewer. It removes the photo path given at
 * construction from the values stored under "saved_photo_key", then closes the viewer.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zennolix.lockapps.activities.IntrudersPhotoViewActivity;

import prefs.AppInitializer;

public final class SavePhotoDialogListener implements DialogInterface.OnClickListener {
    public final IntrudersPhotoViewActivity activity;
    public final String photoPath;

    public SavePhotoDialogListener(IntrudersPhotoViewActivity intrudersPhotoViewActivity, String str) {
        this.activity = intrudersPhotoViewActivity;
        this.photoPath = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The removal runs before finish, and the clicked button index is not consulted.
        AppInitializer.removeValue("saved_photo_key", this.photoPath);
        this.activity.finish();
    }
}
