package app.listeners;

import android.graphics.PorterDuff;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import compat.ContextColors;

/**
 * Recolours tab.a with SRC_IN, which keeps its shape and alpha but replaces every colour.
 */
public final class TabColorListener implements TabLayout.d_2 {

    public final MainActivity activity;

    @Override
    public final void a() {
    }

    public TabColorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Dark grey here, white in c; colours are looked up from the application context on each call.
     */
    @Override
    public final void b(TabLayout.g_2 tab) {
        tab.a.setColorFilter(ContextColors.getColor(this.activity.getApplicationContext(), R.color.basicDarkGrey), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
        tab.a.setColorFilter(ContextColors.getColor(this.activity.getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
    }
}
