/*
 * Maps tab titles to MainActivity's three app-list fragments, in a fixed insertion order.
 */
package app.listeners;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.MainActivity;

import java.util.LinkedHashMap;

public final class MainTabMap extends LinkedHashMap<String, androidx.fragment.app.Fragment> {
    public MainTabMap(MainActivity mainActivity) {
        // Titles come from tab_name_2, tab_name_1 and tab_name_3, in that order. If two titles
        // resolve to the same text, the later put replaces the value but keeps the first position.
        put(mainActivity.getResources().getString(R.string.tab_name_2), mainActivity.userAppsFragment);
        put(mainActivity.getResources().getString(R.string.tab_name_1), mainActivity.systemAppsFragment);
        put(mainActivity.getResources().getString(R.string.tab_name_3), mainActivity.lockedAppsFragment);
    }
}
