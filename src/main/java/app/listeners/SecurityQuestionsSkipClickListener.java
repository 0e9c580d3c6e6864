/*
 * Adapts the skip button of the security questions screen to View.OnClickListener; the clicked
 * view is passed through unchanged.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.CreateSecurityQuestionsActivity;

/**
 * Forwards clicks to CreateSecurityQuestionsActivity.onSkipClick, where all the
 * handling lives.
 */
public final class SecurityQuestionsSkipClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable for as long as the button holds this
     * listener.
     */
    public final CreateSecurityQuestionsActivity activity;
    
    public SecurityQuestionsSkipClickListener(CreateSecurityQuestionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onSkipClick(v);
    }
}
