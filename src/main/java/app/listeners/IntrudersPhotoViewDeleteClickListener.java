/*
 * Adapts IntrudersPhotoViewActivity.onDeleteClick to View.OnClickListener; the listener keeps no
 * state besides the activity it was built with.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.IntrudersPhotoViewActivity;

/**
 * Forwards clicks to onDeleteClick on the held activity.
 */
public final class IntrudersPhotoViewDeleteClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable for as long as a view holds this listener.
     */
    public final IntrudersPhotoViewActivity activity;
    
    public IntrudersPhotoViewDeleteClickListener(IntrudersPhotoViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onDeleteClick(v);
    }
}
