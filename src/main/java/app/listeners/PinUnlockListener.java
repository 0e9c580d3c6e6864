/*
 * Drives PIN entry on the lock overlay. Each change copies the digits into pinText and restores
 * the prompt. A completed PIN is compared with the saved "pin_code_key" value. A match reports
 * success through overlayClickListener.onValidated, stops fingerprint listening and releases
 * photoHelper. A mismatch shows an error hint, clears the entry, shakes the keypad and calls
 * capturePhotoIfEnabled.
 */
package app.listeners;

import com.zennolix.lockapps.R;

public final class PinUnlockListener implements pinlock.PinListener {
    public final com.zennolix.lockapps.activities.OverlayValidationView lockActivity;
    
    public PinUnlockListener(com.zennolix.lockapps.activities.OverlayValidationView lockActivity) {
        this.lockActivity = lockActivity;
    }
    
    @Override
    public final void onPinChange(String pin) {
        lockActivity.pinText.setText(pin);
        lockActivity.hintText.setText(R.string.enter_pin_to_unlock);
    }
    
    @Override
    public final void onEmpty() {
        lockActivity.pinText.setText("");
    }
    
    @Override
    public final void onComplete(String pin) {
        lockActivity.pinText.setText(pin);
        // The saved PIN is re-read on every completion and kept on the overlay as unlockKey; the
        // match is exact string equality, so "1234" does not match "01234".
        lockActivity.unlockKey = prefs.AppInitializer.getString("pin_code_key");
        
        if (lockActivity.unlockKey.equals(pin)) {
            com.zennolix.lockapps.activities.OverlayValidationView activity = lockActivity;
            activity.overlayClickListener.onValidated();
            activity.fingerprintController.stop();
            activity.photoHelper.release();
        } else {
            lockActivity.hintText.setText(R.string.pin_does_not_match);
            // The pad and pinText are cleared together so the display and the keypad agree for the
            // next attempt.
            lockActivity.pinLockView.resetPin();
            lockActivity.pinText.setText("");
            com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Shake).duration(600L).playOn(lockActivity.pinLockView);
            lockActivity.capturePhotoIfEnabled();
        }
    }
}
