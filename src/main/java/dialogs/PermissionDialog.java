/*
 * A dialog tied to an activity with two buttons. The activity is kept because the dialog starts
 * settings screens through it.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zennolix.lockapps.R;

/**
 * Asks for the autostart permission. OK opens the system's autostart settings, Cancel cancels the
 * dialog (its cancel listener resyncs the switch).
 */
public class PermissionDialog extends Dialog {
    public final Activity activity;

    public PermissionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.permissionDialogOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAutoStartSettings();
                // dismiss rather than cancel, so the cancel listener does not fire after the user
                // accepts.
                dismiss();
            }
        });
        findViewById(R.id.permissionDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs any OnCancelListener and then dismisses the dialog.
                cancel();
            }
        });
    }

    /** MIUI keeps autostart in its security centre; elsewhere the app's own settings page opens. */
    public final void openAutoStartSettings() {
        Intent intent = new Intent();
        // An explicit component for a vendor autostart screen; on devices without it,
        // startActivity throws ActivityNotFoundException.
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Fallback: the system's details page for this app, addressed by a package: URI built
            // from the running package name.
            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
