/*
 * Checks patterns drawn on the lock overlay against the saved one. On each completed draw the
 * saved pattern is read as JSON from "pattern_key", parsed with Gson and kept on the overlay's
 * patternListeners. A match reports success through overlayClickListener.onValidated, stops
 * fingerprint listening and releases photoHelper. A mismatch shows the wrong-pattern hint and a
 * shake, and calls capturePhotoIfEnabled.
 */
package app.listeners;

import com.zennolix.lockapps.R;

import java.util.ArrayList;
import java.util.List;

public final class PatternUnlockListener implements patternlock.PatternListener {
    public final com.zennolix.lockapps.activities.OverlayValidationView lockActivity;
    
    public PatternUnlockListener(com.zennolix.lockapps.activities.OverlayValidationView lockActivity) {
        this.lockActivity = lockActivity;
    }
    
    @Override
    public final void onStarted() {
    }
    
    @Override
    public final void onProgress() {
        // Both progress and clear put back the default prompt, replacing any wrong-pattern message.
        lockActivity.hintText.setText(R.string.draw_pattern_to_unlock);
    }
    
    @Override
    public final void onCleared() {
        lockActivity.hintText.setText(R.string.draw_pattern_to_unlock);
    }
    
    @Override
    public final void onPatternComplete(java.util.ArrayList pattern) {
        com.zennolix.lockapps.activities.OverlayValidationView activity = lockActivity;
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        // Lenient parsing lets Gson accept JSON that is not strictly well-formed.
        builder.setLenient();
        com.google.gson.Gson converter = builder.create();
        java.lang.String patternJson = prefs.AppInitializer.getString("pattern_key");
        
        // Re-read on every attempt, so a pattern saved elsewhere takes effect on the next draw; an
        // empty preference gives an empty list, which skips the comparison below.
        lockActivity.patternListeners = patternJson.isEmpty() ? new ArrayList<>() : (List) converter.fromJson(patternJson, new prefs.ListTypeToken().type);
        // Single-dot patterns and the case with no saved pattern are ignored entirely: no hint, no
        // shake and no photo.
        if (pattern.size() > 1 && !lockActivity.patternListeners.isEmpty()) {
            if (utils.PatternMatcher.isSame(lockActivity.patternListeners, pattern)) {
                lockActivity.patternLockView.setViewMode(0);
                activity.overlayClickListener.onValidated();
                activity.fingerprintController.stop();
                activity.photoHelper.release();
            } else {
                lockActivity.hintText.setText(R.string.pattern_wrong);
                lockActivity.patternLockView.setViewMode(2);
                // Shakes the pattern view for 600 ms as feedback for the wrong pattern.
                com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Shake).duration(600L).playOn(lockActivity.patternLockView);
                lockActivity.capturePhotoIfEnabled();
            }
        }
    }
}
