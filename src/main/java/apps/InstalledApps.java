/*
 * Keeps a shared, sorted list of launchable apps that other code reads from the static apps field.
 * Both load and reload submit a query to one background thread. When the query finishes, the field
 * is swapped for a fresh list, and reload can then broadcast to this app's own receivers. The
 * single-thread executor runs overlapping reloads one after another, so the last one submitted
 * writes last.
 */
package apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The installed apps that can be launched, sorted by label. Filled on a background thread; the
 * returned Future tells when a fill is done.
 */
public final class InstalledApps {
    /**
     * The list is always replaced whole and never edited, and the field is volatile, so readers
     * see either the old list or the complete new one. It stays empty until the first fill ends.
     */
    public static volatile List<AppInfo> apps = new ArrayList<>();
    /**
     * One worker thread keeps fills in the order they were submitted. The thread is a daemon, so
     * it never keeps the VM alive on its own.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "InstalledApps");
        thread.setDaemon(true);
        return thread;
    });

    public static Future<?> load(Context context) {
        return reload(context, false);
    }

    // With notify set, the main screen's lists are told to refresh once the list is filled again.
    public static Future<?> reload(Context context, final boolean notify) {
        // The application context is kept instead of the caller's, so a passed-in activity is not
        // held by the queued task.
        final Context appContext = context.getApplicationContext();
        return EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                apps = query(appContext);
                if (notify) {
                    // setPackage limits delivery to receivers inside this app.
                    appContext.sendBroadcast(new Intent("update_apps_in_all_fragment").setPackage(appContext.getPackageName()));
                }
            }
        });
    }

    private static List<AppInfo> query(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> list = new ArrayList<>();
        // An app with several launcher activities is listed once, because add returns false for a
        // package already seen.
        Set<String> seen = new HashSet<>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
            // The app itself is never locked, so it is left out.
            if (applicationInfo.packageName.equals(context.getPackageName()) || !seen.add(applicationInfo.packageName)) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.label = applicationInfo.loadLabel(pm).toString();
            appInfo.packageName = applicationInfo.packageName;
            appInfo.icon = applicationInfo.loadIcon(pm);
            appInfo.isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            list.add(appInfo);
        }
        // The sort ignores case: "alpha", "Beta", "gamma" come out in that order, rather than with
        // "Beta" first.
        Collections.sort(list, (a, b) -> a.label.compareToIgnoreCase(b.label));
        return list;
    }
}
