/*
 * Adapts SettingsGlobalActivity.openIntruders to View.OnClickListener, keeping no state besides
 * the activity, so one instance can serve several views.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Passes each click, with its view, to openIntruders on the
 * bound activity.
 */
public final class GlobalIntrudersClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable for as long as any view holds this
     * listener.
     */
    public final SettingsGlobalActivity activity;

    public GlobalIntrudersClickListener(SettingsGlobalActivity settingsGlobalActivity) {
        this.activity = settingsGlobalActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openIntruders(view);
    }
}
