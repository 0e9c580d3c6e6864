package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

/**
 * Passes each click, with its view, to openIntruders on the
 * bound activity.
 */
public final class GlobalSecurityClickListener implements View.OnClickListener {
    public final SettingsGlobalActivity activity;

    public GlobalSecurityClickListener(SettingsGlobalActivity settingsGlobalActivity) {
        this.activity = settingsGlobalActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openIntruders(view);
    }
}
