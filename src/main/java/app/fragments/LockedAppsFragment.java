/*
 * Tab listing the apps whose package is in the locked list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolix.lockapps.R;

import java.util.List;

import apps.AppInfo;

/**
 * The locked apps; emptyView shows while none is locked. Unlocking here refreshes every tab.
 */
public final class LockedAppsFragment extends AppsFragment {

    public View emptyView;

    @Override
    public boolean shows(AppInfo app, List<String> lockedApps) {
        // Membership is checked by package name against the stored list passed in.
        return lockedApps.contains(app.packageName);
    }

    @Override
    public String updateAction() {
        return "update_apps_in_all_fragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_view);
        // Set once, from the unfiltered list that super.onCreateView filled, so a search with no
        // matches does not show it and later refreshes leave it as it was.
        emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
