/*
 * Tests when AppOpenManager asks its AppOpenAdLoader to show an app-open ad. RecordingLoader
 * replaces the loader on the shared AdHelper instance and only records the activity it receives.
 * The first test drives the real process lifecycle. The second marks an activity as resumed by
 * hand and fires ON_START through the generated AppOpenManager_LifecycleAdapter. isShowingAd is
 * static, so tearDown resets it for later tests.
 */
package com.zennolix.lockapps;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zennolix.lockapps.activities.OverlayValidActivity;
import com.zennolix.lockapps.activities.PermissionsActivity;
import com.zennolix.lockapps.activities.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdHelper;
import appopen.AppOpenAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    static class RecordingLoader extends AppOpenAdLoader {
        Activity shownOver;

        @Override
        public void show(Activity activity) {
            // Keeps only the last activity passed in; null means show was never called.
            shownOver = activity;
        }
    }

    @After
    public void tearDown() {
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void showsOverTheActivityWhenTheAppComesToTheFront() {
        // The process lifecycle starts as its manifest provider starts it in an installed app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        RecordingLoader loader = new RecordingLoader();
        AdHelper.getInstance().appOpenManager.appOpenAdLoader = loader;

        // setup() creates, starts and resumes the activity. The resume gives the manager its
        // current activity, and the start moves the process lifecycle to ON_START, which leads to
        // show.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertSame(activity, loader.shownOver);
    }

    @Test
    public void notOnOverlayPermissionsOrSplashNorWhileAnAdShows() {
        AppOpenManager manager = AdHelper.getInstance().appOpenManager;
        RecordingLoader loader = new RecordingLoader();
        manager.appOpenAdLoader = loader;
        // Calling the adapter's callMethods with ON_START stands in for the process coming to the
        // front, without building the whole lifecycle.
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        for (Class<? extends Activity> screen : new Class[]{OverlayValidActivity.class, PermissionsActivity.class, SplashActivity.class}) {
            // Only get() is used, so the activity is never really resumed; onActivityResumed is
            // called directly to make it the manager's current activity.
            manager.onActivityResumed(Robolectric.buildActivity(screen).get());
            // The false onAny flag and the null logger let every matching callback run on each
            // call.
            adapter.callMethods(owner, Lifecycle.Event.ON_START, false, null);
            assertNull(loader.shownOver);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        manager.onActivityResumed(activity);
        AppOpenManager.isShowingAd = true;
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, null);
        assertNull(loader.shownOver);

        // One logger lets onStart through once.
        AppOpenManager.isShowingAd = false;
        // A MethodCallsLogger records each callback it has let through. Reusing the same logger
        // therefore blocks the second ON_START, and the reset to null in between makes that skip
        // visible.
        MethodCallsLogger logger = new MethodCallsLogger();
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        assertSame(activity, loader.shownOver);
        loader.shownOver = null;
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        assertNull(loader.shownOver);
    }
}
