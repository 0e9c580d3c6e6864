/*
 * Reacts to package install and removal broadcasts. On a first install it resolves the new package
 * from the broadcast's UID. If the new-app notification setting is on, it adds an AppInstalledView
 * overlay through the WindowManager given at construction, and CloseListener later removes that
 * overlay. On a removal it appends the removed package name to a stored preference value. Both
 * paths then reload the installed-app list.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import apps.AppInfo;
import apps.InstalledApps;
import utils.PatternMatcher;
import prefs.AppInitializer;
import views.AppInstalledView;

public final class AppInstallReceiver extends BroadcastReceiver {
    /**
     * Used to add the install overlay; CloseListener removes the same view through this field, so
     * it must be the manager the overlay was added to.
     */
    public WindowManager windowManager;

    public AppInstallReceiver(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /**
     * Set to true when the overlay is added and back to false by CloseListener; nothing in this
     * class reads it.
     */
    public boolean overlayShown = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            String packageName;
            int uid;
            AppInfo appInfo;
            switch (action) {
                case "android.intent.action.PACKAGE_ADDED":
                    // Updates of an existing package also send PACKAGE_ADDED, with REPLACING true;
                    // those are skipped so only first installs are handled.
                    if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                        // A new package has been installed
                        uid = intent.getIntExtra("android.intent.extra.UID", -1);
                        // Stays empty when the UID extra is missing (-1); then no overlay is
                        // shown, no reload happens and only the log line runs.
                        packageName = ""; // Default value if package name not available
                        if (uid != -1) {
                            packageName = context.getPackageManager().getNameForUid(uid);
                            // Defaults to true, so the overlay appears unless the user has turned
                            // this setting off.
                            boolean notificationEnabled = AppInitializer.getBoolean("notification_new_app_installed", true);

                            if (notificationEnabled) {
                                // Null or empty names and one hard-coded package are excluded from
                                // the overlay, but the list reload below still runs for them.
                                if (packageName != null && !packageName.isEmpty() && !packageName.equals("com.app.protector.locker.pro")) {
                                    ApplicationInfo applicationInfo;
                                    appInfo = null;
                                    // If the package can no longer be found, NameNotFoundException
                                    // leaves appInfo null and no overlay is added.
                                    try {
                                        applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                                        appInfo = new AppInfo();
                                        appInfo.label = applicationInfo.loadLabel(context.getPackageManager()).toString();
                                        appInfo.packageName = applicationInfo.packageName;
                                        appInfo.icon = applicationInfo.loadIcon(context.getPackageManager());
                                    } catch (PackageManager.NameNotFoundException unused3) {
                                        appInfo = null;
                                    }
                                    if (appInfo != null) {
                                        AppInstalledView overlay = new AppInstalledView(context);
                                        overlay.setAppInfo(appInfo);
                                        // Uses the same PatternMatcher.layoutParams() call that
                                        // AppMonitorTimer uses to add the lock view.
                                        windowManager.addView(overlay, PatternMatcher.layoutParams());
                                        overlayShown = true;
                                        overlay.setFocusableInTouchMode(true);
                                        overlay.requestFocus();
                                        // The listener holds this receiver and this overlay, so
                                        // closing removes exactly this view.
                                        overlay.setShouldCloseListener(new CloseListener(this, overlay));
                                    }
                                }
                            }

                            // Runs whether or not an overlay was shown, as long as a UID was
                            // present.
                            InstalledApps.reload(context, true);
                        }
                        Log.e("application", "installed  uid " + uid + " appname " + packageName);
                    }
                    break;
                case "android.intent.action.PACKAGE_REMOVED":
                    // As with installs, a removal that is part of an update is ignored.
                    if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                        String packageName2 = "";
                        Uri data = intent.getData();
                        // The data URI has the form package:name, so the scheme-specific part is
                        // the package name; for package:com.example.foo, com.example.foo is
                        // appended to app_package_key.
                        if (data != null && (packageName2 = data.getSchemeSpecificPart()) != null && !packageName2.isEmpty()) {
                            AppInitializer.appendValue("app_package_key", packageName2);
                        }
                        // Runs even when no package name could be read from the intent.
                        InstalledApps.reload(context, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
