/*
 * Lets the done button on ForgetPasswordActivity be wired with a listener object; the clicked view
 * reaches the activity's handler unchanged.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.ForgetPasswordActivity;

/**
 * Forwards clicks to ForgetPasswordActivity.onDoneClick on the held activity.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgetPasswordActivity activity;
    
    public ForgotPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onDoneClick(v);
    }
}
