/*
 * On a click in the overlay screen, opens ThemeSettingsActivity with the "ISADS" extra set to
 * true. The activity's result launcher is used when it is available, so the overlay can receive
 * the screen's result. Otherwise the screen is started plainly. Any exception is turned into a
 * short toast.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zennolix.lockapps.activities.OverlayValidActivity;
import com.zennolix.lockapps.activities.ThemeSettingsActivity;

public final class OverlayAdClickListener implements View.OnClickListener {
    public final OverlayValidActivity activity;

    public OverlayAdClickListener(OverlayValidActivity overlayValidActivity) {
        this.activity = overlayValidActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(this.activity.getApplicationContext(), ThemeSettingsActivity.class);
            intent.putExtra("ISADS", true);
            androidx.activity.result.ActivityResultLauncher<Intent> launcher = this.activity.resultLauncher;
            // Without a launcher, startActivity still opens the screen, but no result comes back
            // to the overlay.
            if (launcher != null) {
                launcher.launch(intent);
                return;
            }
            this.activity.startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(this.activity.getApplicationContext(), "Error when open screen", 0).show();
        }
    }
}
