package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.IntrudersPhotoViewActivity;

/**
 * Forwards clicks to _lambda$initVars$0$IntrudersPhotoViewActivity on the held activity.
 */
public final class IntrudersPhotoViewFirstClickListener implements View.OnClickListener {
    public final IntrudersPhotoViewActivity activity;
    
    public IntrudersPhotoViewFirstClickListener(IntrudersPhotoViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity._lambda$initVars$0$IntrudersPhotoViewActivity(v);
    }
}
