/*
 * Complement of SystemAppsFragment: keeps exactly the apps whose isSystemApp flag is false, and
 * ignores the lockedApps argument.
 */
package app.fragments;

import java.util.List;

import apps.AppInfo;

/**
 * The installed apps that are not system apps.
 */
public final class UserAppsFragment extends AppsFragment {

    @Override
    public boolean shows(AppInfo app, List<String> lockedApps) {
        return !app.isSystemApp;
    }

    @Override
    public String updateAction() {
        return "update_locked_apps_fragment";
    }
}
