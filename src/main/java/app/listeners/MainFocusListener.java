/*
 * When a view gains focus, asks MainActivity to show the keyboard for it after a short delay.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.MainActivity;

public final class MainFocusListener implements View.OnFocusChangeListener {

    public final MainActivity activity;

    public MainFocusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        MainActivity mainActivity = this.activity;
        if (z) {
            // Posting with a 200 ms delay runs showKeyboard later from the view's queue rather
            // than inside the focus callback; losing focus does nothing.
            view.postDelayed(new MainDelayedFocusRunnable(mainActivity, view), 200);
        }
    }
}
