/*
 * Dialog button handler that cancels the dialog it is attached to, which also runs any cancel
 * listener set on that dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
