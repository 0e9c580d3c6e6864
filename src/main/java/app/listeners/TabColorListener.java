package app.listeners;

import android.graphics.PorterDuff;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import androidx.core.content.ContextCompat;

/**
 * Recolours the tab icon with SRC_IN, which keeps its shape and alpha but replaces every colour.
 */
public final class TabColorListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    public TabColorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Dark grey here, white in onTabSelected; colours are looked up from the application context on each call.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.basicDarkGrey), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
    }
}
