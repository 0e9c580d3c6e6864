/*
 * Adapts SettingsGlobalActivity.openSecurityQuestions to View.OnClickListener; the listener keeps
 * no state besides the activity it was given.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Forwards clicks to openSecurityQuestions on the held activity.
 */
public final class SecuritySettingsQuestionsClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable while a view holds this listener.
     */
    public final SettingsGlobalActivity activity;
    
    public SecuritySettingsQuestionsClickListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.openSecurityQuestions(v);
    }
}
