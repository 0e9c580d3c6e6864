/*
 * Adapts SettingsActivity.openDeveloperPage to View.OnClickListener; the only state is the
 * activity, so instances can be shared.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.SettingsActivity;

/**
 * Forwards clicks to openDeveloperPage on the held activity.
 */
public final class SettingsDeveloperPageClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable while a view holds this listener.
     */
    public final SettingsActivity activity;
    
    public SettingsDeveloperPageClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.openDeveloperPage(v);
    }
}
