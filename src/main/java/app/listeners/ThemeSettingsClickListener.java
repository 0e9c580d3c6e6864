/*
 * Opens ThemeSettingsActivity from the global settings screen when the view is tapped.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;
import com.zennolix.lockapps.activities.ThemeSettingsActivity;

public final class ThemeSettingsClickListener implements View.OnClickListener {
    public final SettingsGlobalActivity activity;
    
    public ThemeSettingsClickListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // The intent is built with the application context but started through the activity.
        activity.startActivity(new Intent(activity.getApplicationContext(), ThemeSettingsActivity.class));
    }
}
