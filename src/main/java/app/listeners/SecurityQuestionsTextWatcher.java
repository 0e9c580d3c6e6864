/*
 * Dims or brightens the done button on the security-questions screen as text changes; the alpha it
 * sets is what marks the button as ready.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zennolix.lockapps.activities.CreateSecurityQuestionsActivity;

public final class SecurityQuestionsTextWatcher implements TextWatcher {
    public final CreateSecurityQuestionsActivity activity;
    
    public SecurityQuestionsTextWatcher(CreateSecurityQuestionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        View button;
        float alpha;
        // More than 2 means at least 3 characters: "abc" gives full opacity, "ab" gives 0.5. Only
        // the field this watcher is attached to is considered.
        if (s.length() > 2) {
            button = activity.doneButton;
            alpha = 1.0f;
        } else {
            button = activity.doneButton;
            alpha = 0.5f;
        }
        button.setAlpha(alpha);
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
    }
}
