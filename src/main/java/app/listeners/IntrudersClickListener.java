package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.IntrudersActivity;

/**
 * Forwards clicks to _lambda$initVar$0$IntrudersActivity on the held activity.
 */
public final class IntrudersClickListener implements View.OnClickListener {
    public final IntrudersActivity activity;
    
    public IntrudersClickListener(IntrudersActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity._lambda$initVar$0$IntrudersActivity(v);
    }
}
