/*
 * Hands IntrudersActivity to the intruders panel as its callback by holding the activity; no
 * methods are overridden here.
 */
package app.listeners;

import com.zennolix.lockapps.activities.IntrudersActivity;

public final class IntrudersCallbackHolder implements adapters.IntrudersPanel.IntrudersCallback {
    public final IntrudersActivity activity;
    
    public IntrudersCallbackHolder(IntrudersActivity activity) {
        this.activity = activity;
    }
}
