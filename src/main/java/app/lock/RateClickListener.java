/*
 * Handles a tap on the lock screen's rate row. It marks the app as rated in a static flag and in
 * the service's preferences, hides the row and opens the app's store page. AppMonitorTimer reads
 * the static flag to decide whether to show the row on later lock screens.
 */
package app.lock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolix.lockapps.services.AppLockerService;

/**
 * Нажатие на кнопку Rate
 */
public final class RateClickListener implements View.OnClickListener {
    public final AppLockerService service;
    public final LinearLayout layout;

    public RateClickListener(AppLockerService service, LinearLayout layout) {
        this.service = service;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // Set first, so the row stays hidden for the rest of the process even if saving the
        // preference fails.
        AppLockerService.ratedInStore = true;
        layout.setVisibility(8);
        SharedPreferences preferences = service.preferences;
        // With null preferences or a failed commit, the rated state lives only in the static flag
        // and is lost when the process ends.
        if (preferences != null) {
            try {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("RATED_IN_STORE", true);
                editor.commit();
            } catch (Exception unused) {
            }
        }
        Uri uri = Uri.parse("market://details?id=com.zennolix.lockapps");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(1476919296);
        try {
            service.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            AppLockerService appLockerService = service;
            StringBuilder sb = new StringBuilder();
            sb.append("http://play.google.com/store/apps/details?id=");
            sb.append(service.getApplicationContext().getPackageName());
            appLockerService.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
