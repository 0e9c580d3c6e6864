package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.ThemeSettingsActivity;

import ads.AdHelper;

public final class ThemeAdClickListener implements View.OnClickListener {
    public final ThemeSettingsActivity activity;

    public ThemeAdClickListener(ThemeSettingsActivity themeSettingsActivity) {
        this.activity = themeSettingsActivity;
    }

    @Override
    public final void onClick(final View view) {
        // With fromAds the action waits for the ad's onAdClosed; otherwise it runs at once with
        // the same view.
        if (this.activity.fromAds) {
            AdHelper.getInstance().showAd(new AdHelper.AdCallback() {
                @Override
                public final void onAdClosed() {
                    ThemeAdClickListener.this.activity.onDefaultThemeClick(view);
                }
            }, this.activity);
        } else {
            this.activity.onDefaultThemeClick(view);
        }
        // Set right after the click is handled, not inside onAdClosed.
        this.activity.settingChanged = true;
    }
}
