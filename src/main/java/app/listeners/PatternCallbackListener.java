/*
 * Drives the two-step pattern setup in NewCreatePatternActivity. The activity's pattern list is
 * empty before the first drawing. The first valid drawing fills it, and the next drawing must
 * match it before the credential is saved under "pattern_key". A drawing that does not match
 * shakes the view and keeps the first drawing, so the user can try the confirmation again.
 */
package app.listeners;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.NewCreatePatternActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import patternlock.PatternListener;
import utils.PatternMatcher;

public final class PatternCallbackListener implements PatternListener {

    public final NewCreatePatternActivity activity;

    public PatternCallbackListener(NewCreatePatternActivity newCreatePatternActivity) {
        this.activity = newCreatePatternActivity;
    }

    @Override
    public final void onPatternComplete(ArrayList arrayList) {
        // Drawings with zero or one dot are ignored without any feedback.
        if (arrayList.size() > 1) {
            // First drawing is stored, the second one must match it
            if (this.activity.pattern.isEmpty()) {
                NewCreatePatternActivity newCreatePatternActivity = this.activity;
                // Copies the view's current pattern rather than the callback's list, then clears
                // the view so the confirming drawing starts blank.
                newCreatePatternActivity.pattern.addAll(newCreatePatternActivity.patternLockView.getPattern());
                this.activity.patternLockView.clearPattern();
                this.activity.hintText.setText(this.activity.getString(R.string.redraw_pattern_title));
            } else if (PatternMatcher.isSame(this.activity.pattern, arrayList)) {
                // View modes 0 and 2 are passed as given; only a match saves, and a mismatch
                // shakes the view for 600 ms.
                this.activity.patternLockView.setViewMode(0);
                this.activity.saveCredential("pattern_key");
            } else {
                this.activity.patternLockView.setViewMode(2);
                YoYo.with(Techniques.Shake).duration(600).playOn(this.activity.patternLockView);
            }
        }
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onCleared() {
    }
}
