package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.CreateSecurityQuestionsActivity;

/**
 * Forwards clicks to _lambda$initListeners$2$CreateSecurityQuestionsActivity, where all the
 * handling lives.
 */
public final class SecurityQuestionsSecondClickListener implements View.OnClickListener {
    public final CreateSecurityQuestionsActivity activity;
    
    public SecurityQuestionsSecondClickListener(CreateSecurityQuestionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity._lambda$initListeners$2$CreateSecurityQuestionsActivity(v);
    }
}
