package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.IntrudersPhotoViewActivity;

/**
 * Passes each click, with its view, to onShareClick; holds
 * no state besides the activity.
 */
public final class PhotoViewClickListener implements View.OnClickListener {
    public final IntrudersPhotoViewActivity activity;

    public PhotoViewClickListener(IntrudersPhotoViewActivity intrudersPhotoViewActivity) {
        this.activity = intrudersPhotoViewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onShareClick(view);
    }
}
