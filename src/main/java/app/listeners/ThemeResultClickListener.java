/*
 * Closes the theme settings screen and returns an OK result to the caller, reporting whether a
 * setting changed.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.lockapps.activities.ThemeSettingsActivity;

public final class ThemeResultClickListener implements View.OnClickListener {
    public final ThemeSettingsActivity activity;

    public ThemeResultClickListener(ThemeSettingsActivity themeSettingsActivity) {
        this.activity = themeSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The extra carries settingChanged, which the default-theme click sets to true; -1 is
        // Activity.RESULT_OK.
        intent.putExtra("ISSETTING", this.activity.settingChanged);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
