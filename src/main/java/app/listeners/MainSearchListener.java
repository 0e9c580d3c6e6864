package app.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.zennolix.lockapps.activities.MainActivity;

import app.fragments.AppsFragment;

/**
 * Filters the tabs' lists by app name as the query changes; tv_not_found shows while nothing on
 * the shown tab matches.
 */
public final class MainSearchListener implements SearchView.OnQueryTextListener {

    public final MainActivity activity;

    public MainSearchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // All three tabs take the query, so no tab stays filtered after the pager moves on.
        AppsFragment[] tabs = {activity.userAppsFragment, activity.systemAppsFragment, activity.lockedAppsFragment};
        boolean found = true;
        for (int i = 0; i < tabs.length; i++) {
            boolean matches = tabs[i].filter(newText);
            if (i == activity.viewPager.getCurrentItem()) {
                found = matches;
            }
        }
        activity.notFoundText.setVisibility(found ? View.GONE : View.VISIBLE);
        return true;
    }
}
