/*
 * Runs when the lock overlay reports a successful unlock. It may open the main screen, or the
 * security-question setup first, and then always closes the overlay activity with a fade.
 */
package com.zennolix.lockapps.activities;

import android.content.Intent;

import com.zennolix.lockapps.R;

import prefs.AppInitializer;

/**
 * Callback when overlay validation succeeds
 * Launches the main activity if needed
 */
public final class OverlayValidCallback implements OverlayValidationView.OverlayClickListener {
    public final OverlayValidActivity activity;

    public OverlayValidCallback(OverlayValidActivity act) {
        this.activity = act;
    }

    @Override
    public final void onValidated() {
        if (activity.shouldOpenMain) {
            Intent intent = new Intent(activity, MainActivity.class);
            // An empty stored security answer sends the user to question setup instead, with the
            // should_main_activity_key extra set to true.
            if (AppInitializer.getString("security_answer").isEmpty()) {
                intent = new Intent(activity, CreateSecurityQuestionsActivity.class);
                intent.putExtra("should_main_activity_key", true);
            }
            activity.startActivity(intent);
        }
        activity.finish();
        // The fade pair is applied right after finish so it replaces the default closing
        // animation.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
