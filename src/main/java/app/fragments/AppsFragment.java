/*
 * Base for the main screen's app tabs: each subclass picks its apps with shows, and the base lists
 * them, filters them by a search query and writes lock changes. refreshApps rebuilds the tab's
 * list from InstalledApps and the stored locked packages, then reapplies the current query through
 * filter, which pushes the result into the adapter.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.lockapps.R;

import java.util.ArrayList;
import java.util.List;

import apps.AppInfo;
import apps.InstalledApps;
import prefs.AppInitializer;

/**
 * One tab of the main screen: the installed apps that the tab shows, each with a lock toggle.
 */
public abstract class AppsFragment extends Fragment {

    public List<AppInfo> apps = new ArrayList<>();
    public AppListAdapter adapter;
    /**
     * Kept so refreshApps can reapply the last search; an empty query matches every app.
     */
    public String query = "";

    /**
     * Whether the tab lists this app, given the locked packages.
     */
    public abstract boolean shows(AppInfo app, List<String> lockedApps);

    /**
     * The action MainActivity's receiver handles after a toggle on this tab.
     */
    public abstract String updateAction();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        RecyclerView list = view.findViewById(R.id.apps_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppListAdapter(this);
        list.setAdapter(adapter);
        // The adapter exists before this first refresh, so the call fills the visible list instead
        // of only storing it.
        refreshApps();
        return view;
    }

    public void refreshApps() {
        List<String> lockedApps = AppInitializer.getLockedApps();
        List<AppInfo> shown = new ArrayList<>();
        for (AppInfo app : InstalledApps.apps) {
            if (shows(app, lockedApps)) {
                shown.add(app);
            }
        }
        apps = shown;
        filter(query);
    }

    /**
     * Shows only the apps whose name contains the query, ignoring case; false when none does.
     */
    public boolean filter(String query) {
        this.query = query;
        List<AppInfo> shown = new ArrayList<>();
        for (AppInfo app : apps) {
            // Both sides are lowercased, so cam matches Camera; an empty query is contained in
            // every label.
            if (app.label.toLowerCase().contains(query.toLowerCase())) {
                shown.add(app);
            }
        }
        // Before onCreateView there is no adapter, but the query is still stored and the return
        // value still computed.
        if (adapter != null) {
            adapter.setApps(shown);
        }
        return !shown.isEmpty();
    }

    public void setLocked(AppInfo app, boolean locked) {
        if (locked) {
            AppInitializer.appendValue("locked_apps", app.packageName);
        } else {
            AppInitializer.removeValue("locked_apps", app.packageName);
        }
        // This method does not refresh the tab itself; it only sends the tab's action.
        requireContext().sendBroadcast(new Intent(updateAction()));
    }
}
