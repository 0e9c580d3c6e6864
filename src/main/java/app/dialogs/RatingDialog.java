/*
 * Builds a two-button dialog at construction. Later just closes it; Rate records the rating flag
 * in APP_LOCK_SETTINGS and then opens the store listing for this package.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.zennolix.lockapps.R;

/**
 * Asks to rate the app; rating opens the store page and stores RATED_IN_STORE, which stops the
 * main screen from asking again.
 */
public final class RatingDialog extends AlertDialog {

    public RatingDialog(final Activity activity) {
        super(activity);
        setTitle(R.string.app_name);
        setMessage(activity.getString(R.string.main_rating_message));
        // A null listener still closes the dialog when the button is tapped.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.main_rating_later), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.main_rating_rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is saved before the store is launched, so it stays set even if the user
                // backs out of the store.
                activity.getSharedPreferences("APP_LOCK_SETTINGS", Context.MODE_PRIVATE).edit()
                        .putBoolean("RATED_IN_STORE", true).apply();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        });
    }
}
