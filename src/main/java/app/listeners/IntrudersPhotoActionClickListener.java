/*
 * Ties one photo action button on IntrudersPhotoViewActivity to the path given at construction. A
 * click passes that path, together with the activity's imagePath, to
 * PhotoFileHelper.handlePhotoAction.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.IntrudersPhotoViewActivity;

public final class IntrudersPhotoActionClickListener implements View.OnClickListener {
    public final IntrudersPhotoViewActivity activity;
    public final String path;
    
    public IntrudersPhotoActionClickListener(IntrudersPhotoViewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
    
    @Override
    public final void onClick(View v) {
        IntrudersPhotoViewActivity photoViewActivity = activity;
        // imagePath is read when the click happens, not at construction, so a later change to the
        // activity's image is picked up.
        utils.PhotoFileHelper.handlePhotoAction(photoViewActivity, path, photoViewActivity.imagePath);
    }
}
