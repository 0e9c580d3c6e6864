/*
 * Adapts the done button of the security questions screen to View.OnClickListener; the clicked
 * view is passed through unchanged.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.CreateSecurityQuestionsActivity;

/**
 * Forwards clicks to CreateSecurityQuestionsActivity.onDoneClick, where all the
 * handling lives.
 */
public final class SecurityQuestionsDoneClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable for as long as the button holds this
     * listener.
     */
    public final CreateSecurityQuestionsActivity activity;
    
    public SecurityQuestionsDoneClickListener(CreateSecurityQuestionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onDoneClick(v);
    }
}
