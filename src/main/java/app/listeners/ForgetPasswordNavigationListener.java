/*
 * Click handler for the forgot-password control on the lock overlay: it leaves the unlock flow and
 * opens ForgetPasswordActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.lockapps.activities.ForgetPasswordActivity;

public final class ForgetPasswordNavigationListener implements View.OnClickListener {
    public final com.zennolix.lockapps.activities.OverlayValidationView activity;
    
    public ForgetPasswordNavigationListener(com.zennolix.lockapps.activities.OverlayValidationView activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        com.zennolix.lockapps.activities.OverlayValidationView lockActivity = activity;
        lockActivity.refreshUnlockMode();
        // Fingerprint listening is stopped before leaving, so it does not keep running behind the
        // recovery screen.
        lockActivity.fingerprintController.stop();
        // The intent is built and started from the overlay's context field, since this listener
        // has no context of its own.
        lockActivity.context.startActivity(new Intent(lockActivity.context, ForgetPasswordActivity.class));
    }
}
