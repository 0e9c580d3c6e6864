/*
 * Adapts IntrudersPhotoViewActivity.onBackClick to View.OnClickListener; the listener keeps no
 * state besides the activity.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.IntrudersPhotoViewActivity;

/**
 * Forwards clicks to onBackClick on the held activity.
 */
public final class IntrudersPhotoViewBackClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable for as long as a view holds this listener.
     */
    public final IntrudersPhotoViewActivity activity;
    
    public IntrudersPhotoViewBackClickListener(IntrudersPhotoViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onBackClick(v);
    }
}
