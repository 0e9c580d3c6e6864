/*
 * Continue button on the permissions screen, whose alpha serves as its enabled state. A fully
 * opaque button moves on; any other alpha shows a toast saying every permission must be allowed.
 */
package app.listeners;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.PermissionsActivity;

public final class PermissionContinueClickListener implements View.OnClickListener {
    public final PermissionsActivity activity;
    
    public PermissionContinueClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Compares for exactly 1.0, so a button dimmed to any other value, such as 0.5, counts as
        // not ready.
        if (view.getAlpha() == 1.0) {
            // From API 33 notifications need the POST_NOTIFICATIONS grant, so if it is missing it
            // is requested with code 123 instead of moving on; below 33 the next step is taken
            // directly.
            if (Build.VERSION.SDK_INT < 33 || androidx.core.content.ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
                activity.proceedToNextStep();
            } else {
                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 123);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.error_all_permission_should_be_allowed, 0).show();
        }
    }
}
