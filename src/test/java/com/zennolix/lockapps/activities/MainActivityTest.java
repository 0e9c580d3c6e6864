/*
 * Drives the main screen's three tabs (user, system and locked apps) and its toolbar actions.
 * setUp registers three launcher entries in the shadow package manager and waits for
 * InstalledApps.reload, so every activity built by start sees the same catalogue. shown reads what
 * a tab's adapter currently holds, and toggle lays out that tab's list and presses one app's lock
 * switch; both work by package name. Other cases check search, tab icon tinting, the stored theme
 * and language, the rating prompt, outgoing intents, the double back press and starting the lock
 * service.
 */
package com.zennolix.lockapps.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.services.AppLockerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialogs.RatingDialog;
import app.fragments.AppsFragment;
import apps.AppInfo;
import apps.InstalledApps;
import prefs.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds one app as a MAIN/LAUNCHER match; the label goes in nonLocalizedLabel so no resources
     * are needed, and FLAG_SYSTEM decides whether it belongs in the system tab.
     */
    void install(String pkg, String label, boolean system) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Before
    public void setUp() throws Exception {
        install("com.example.alpha", "Alpha", false);
        install("com.example.gamma", "Gamma", false);
        install("com.example.beta", "Beta", true);
        // get() blocks until the reload finishes, so it must follow the install calls and come
        // before any activity starts.
        InstalledApps.reload(app, false).get();
    }

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> shown(AppsFragment fragment) {
        List<String> names = new ArrayList<>();
        // The adapter's apps list reflects the current filter, so the search tests read through it
        // too.
        for (AppInfo info : fragment.adapter.apps) names.add(info.packageName);
        return names;
    }

    static void toggle(AppsFragment fragment, String pkg) {
        RecyclerView list = fragment.getView().findViewById(R.id.apps_list);
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; a 1000 by 2000 frame holds all three test
        // apps.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The index in shown equals the adapter position, so the holder found is the row of pkg.
        list.findViewHolderForAdapterPosition(shown(fragment).indexOf(pkg)).itemView
                .findViewById(R.id.switch_lock).performClick();
        // Idling delivers the updates posted to the other tabs after the switch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListUserSystemAndLockedApps() {
        // Storing gamma as locked before start makes it the only entry of the locked tab.
        AppInitializer.appendValue("locked_apps", "com.example.gamma");
        MainActivity activity = start();
        List<String> user = shown(activity.userAppsFragment);
        assertTrue(user.contains("com.example.alpha") && user.contains("com.example.gamma"));
        assertFalse(user.contains("com.example.beta"));
        // The user tab never includes this app's own package.
        assertFalse(user.contains(app.getPackageName()));
        // beta carries FLAG_SYSTEM, so it appears only in the system tab.
        assertEquals(List.of("com.example.beta"), shown(activity.systemAppsFragment));
        assertEquals(List.of("com.example.gamma"), shown(activity.lockedAppsFragment));
        assertEquals(View.GONE, activity.lockedAppsFragment.emptyView.getVisibility());
    }

    @Test
    public void lockFromUserTabThenUnlockFromLockedTab() {
        MainActivity activity = start();
        // With nothing locked, the locked tab shows its empty view.
        assertEquals(View.VISIBLE, activity.lockedAppsFragment.emptyView.getVisibility());
        toggle(activity.userAppsFragment, "com.example.alpha");
        assertEquals(List.of("com.example.alpha"), AppInitializer.getLockedApps());
        assertEquals(List.of("com.example.alpha"), shown(activity.lockedAppsFragment));
        assertEquals(View.GONE, activity.lockedAppsFragment.emptyView.getVisibility());

        // The same app can be unlocked from the locked tab, and the stored list, the tab and its
        // empty view all follow.
        toggle(activity.lockedAppsFragment, "com.example.alpha");
        assertTrue(AppInitializer.getLockedApps().isEmpty());
        assertTrue(shown(activity.lockedAppsFragment).isEmpty());
        assertEquals(View.VISIBLE, activity.lockedAppsFragment.emptyView.getVisibility());
    }

    @Test
    public void searchNarrowsListAndShowsNotFound() {
        MainActivity activity = start();
        // The false argument sets the query without submitting it, so the list narrows as the text
        // changes.
        activity.searchView.setQuery("alp", false);
        assertEquals(List.of("com.example.alpha"), shown(activity.userAppsFragment));
        assertEquals(View.GONE, activity.notFoundText.getVisibility());
        // A query that matches no app empties the list and shows the not-found text.
        activity.searchView.setQuery("zzz", false);
        assertTrue(shown(activity.userAppsFragment).isEmpty());
        assertEquals(View.VISIBLE, activity.notFoundText.getVisibility());
    }

    @Test
    public void searchButtonOpensBarAndBackClosesIt() {
        MainActivity activity = start();
        activity.searchFab.performClick();
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        assertEquals(View.GONE, activity.titleText.getVisibility());
        activity.searchView.setQuery("zzz", false);
        activity.backSearchButton.performClick();
        // Idling a full second lets the delayed work started by the back button finish before the
        // visibilities are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.searchFab.getVisibility());
        assertEquals(View.VISIBLE, activity.titleText.getVisibility());
        // Closing the bar clears the zzz filter, so alpha is listed again.
        assertTrue(shown(activity.userAppsFragment).contains("com.example.alpha"));
    }

    @Test
    public void lockedTabHidesSearchAndTabIconsTakeSelectionColours() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        activity.searchFab.performClick();
        // Index 2 is the locked tab, which has no search: an open bar closes and the search button
        // hides until another tab is chosen.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        assertEquals(View.GONE, activity.searchFab.getVisibility());
        assertEquals(View.VISIBLE, activity.titleText.getVisibility());
        // The selected tab's icon gets a white SRC_IN filter and the others get basicDarkGrey.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), tabs.getTabAt(2).getIcon().getColorFilter());
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.basicDarkGrey), PorterDuff.Mode.SRC_IN),
                tabs.getTabAt(0).getIcon().getColorFilter());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.searchFab.getVisibility());
    }

    @Test
    public void appliesStoredDarkThemeAndLanguage() {
        // Both values are stored before start, because the activity applies them while it is being
        // created.
        AppInitializer.putBoolean("dark_mode", true);
        AppInitializer.putString("language", "es");
        MainActivity activity = start();
        TypedValue colour = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, colour, true);
        // In dark mode, colorPrimary resolves to basicDarkGrey.
        assertEquals(activity.getColor(R.color.basicDarkGrey), colour.data);
        assertEquals("es", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void settingsButtonsOpenTheirScreens() {
        MainActivity activity = start();
        activity.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.securitySettingsButton.performClick();
        assertEquals(SettingsGlobalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingDialogOnThirdOpeningUntilRated() {
        // Openings are counted across activities, so two starts show no prompt and the third one
        // does.
        start();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());
        ((RatingDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences settings = app.getSharedPreferences("APP_LOCK_SETTINGS", Context.MODE_PRIVATE);
        assertTrue(settings.getBoolean("RATED_IN_STORE", false));
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Clearing the shadow's last dialog means the null check below sees only a dialog shown by
        // the fourth start; the stored rating keeps the prompt from returning.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareRateAndReportOpenTheirIntents() {
        MainActivity activity = start();
        activity.shareButton.performClick();
        // Share and email both go through a chooser, so the wrapped intent sits in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));
        activity.ratingButton.performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.emailButton.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void backLeavesOnlyOnSecondPressWithinTwoSeconds() {
        MainActivity activity = start();
        // The first press only arms the exit. Waiting 2100 ms passes the two-second window, so the
        // second press re-arms instead of leaving, and the third comes within the window and
        // finishes.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsLockServiceOnlyWhenAppLockEnabled() {
        // enable_app_lock_option is never stored here, yet start launches AppLockerService, so the
        // option reads as on by default.
        MainActivity activity = start();
        assertEquals(AppLockerService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Storing false stops the next activity from starting any service.
        AppInitializer.putBoolean("enable_app_lock_option", false);
        activity = start();
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
