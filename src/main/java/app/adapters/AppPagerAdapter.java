/*
 * Turns an ordered map of tab title to fragment into ViewPager pages. The title list and the
 * fragment list share indexes because a LinkedHashMap's keys and values iterate in the same
 * insertion order.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The main screen's pages: one per entry of the titled map, in its order.
 */
public final class AppPagerAdapter extends FragmentPagerAdapter {

    public final List<String> titles;
    public final List<Fragment> fragments;

    public AppPagerAdapter(FragmentManager fragmentManager, LinkedHashMap<String, Fragment> tabs) {
        // Only the visible page's fragment is moved to resumed; the other pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = new ArrayList<>(tabs.keySet());
        this.fragments = new ArrayList<>(tabs.values());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
