/*
 * Drives the two-step PIN setup in NewCreatePatternActivity and mirrors the typed digits into
 * pinText. The first complete entry is kept in pinInput. The next entry must equal it before the
 * credential is saved under "pin_code_key". A wrong confirmation clears the input and shakes the
 * keypad, while the first PIN is kept.
 */
package app.listeners;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.NewCreatePatternActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import pinlock.PinListener;

public final class PinCallbackListener implements PinListener {

    public final NewCreatePatternActivity activity;

    public PinCallbackListener(NewCreatePatternActivity newCreatePatternActivity) {
        this.activity = newCreatePatternActivity;
    }

    @Override
    public final void onComplete(String str) {
        NewCreatePatternActivity newCreatePatternActivity = this.activity;
        newCreatePatternActivity.pinText.setText(str);
        // First entry is stored, the second one must match it
        if (this.activity.pinInput.isEmpty()) {
            // pinInput is read back from pinText, which holds str at this point; the keypad and
            // text are then cleared for the confirmation.
            this.activity.pinInput = this.activity.pinText.getText().toString();
            this.activity.hintText.setText(this.activity.getString(R.string.confirm_pin));
            this.activity.pinLockView.resetPin();
            this.activity.pinText.setText("");
        } else if (str.equals(this.activity.pinInput)) {
            this.activity.saveCredential("pin_code_key");
        } else {
            // pinInput is not reset, so each later attempt is still checked against the first PIN.
            newCreatePatternActivity.pinLockView.resetPin();
            this.activity.pinText.setText("");
            YoYo.with(Techniques.Shake).duration(600).playOn(this.activity.pinLockView);
        }
    }

    @Override
    public final void onPinChange(String str) {
        // Each partial entry replaces pinText, so the field shows the digits typed so far.
        this.activity.pinText.setText(str);
    }

    @Override
    public final void onEmpty() {
        this.activity.pinText.setText("");
    }
}
