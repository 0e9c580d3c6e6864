/*
 * Robolectric tests of how AppLockerService reacts to package broadcasts for one fake app. setUp
 * creates the service and registers the app with the label "Fresh" and uid 12345. send()
 * broadcasts an add or remove for that app and waits until the reload has finished. The tests then
 * check three things: the overlay views held by the service's window manager, the broadcasts the
 * application sent, and the lists stored through AppInitializer. setUp runs before each test, so
 * the service already exists when a broadcast is sent.
 */
package app.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.services.AppLockerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import apps.InstalledApps;
import prefs.AppInitializer;
import views.AppInstalledView;

@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {
    static final String NEW_APP = "com.example.fresh";
    final Application app = RuntimeEnvironment.getApplication();
    AppLockerService service;

    @Before
    public void setUp() {
        // Only create() is called, so the service runs onCreate but never receives a start
        // command.
        service = Robolectric.buildService(AppLockerService.class).create().get();
        PackageInfo info = new PackageInfo();
        info.packageName = NEW_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = NEW_APP;
        info.applicationInfo.nonLocalizedLabel = "Fresh";
        // The label "Fresh" is the text the install offer must show later in installShowsOffer….
        shadowOf(app.getPackageManager()).installPackage(info);
        // Uid 12345 maps to the package name and matches the EXTRA_UID that send() attaches to
        // every broadcast.
        shadowOf(app.getPackageManager()).setNameForUid(12345, NEW_APP);
    }

    void send(String action) throws Exception {
        // The data URI has the form "package:com.example.fresh" and carries the uid extra, the
        // same shape as system package broadcasts.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + NEW_APP))
                .putExtra(Intent.EXTRA_UID, 12345));
        // Idling the main looper delivers the broadcast to registered receivers. Blocking on the
        // future that InstalledApps.load returns then makes sure any list reload is done before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        InstalledApps.load(app).get();
    }

    List<View> overlays() {
        // Robolectric keeps every view added through the service's windowManager in
        // ShadowWindowManagerImpl, so an empty list means no overlay is showing.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    boolean sent(String action) {
        // Scans every broadcast the application has sent since the last clear and returns true at
        // the first matching action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void installShowsOfferAndLockingFromItLocksTheApp() throws Exception {
        send(Intent.ACTION_PACKAGE_ADDED);
        // The offer must be the first view added; the cast fails if another overlay came first.
        AppInstalledView offer = (AppInstalledView) overlays().get(0);
        assertEquals("Fresh", ((TextView) offer.findViewById(R.id.app_installed_name)).getText().toString());
        shadowOf(app).clearBroadcastIntents(); // the install's own reload has sent one already
        // The lock button must store the package as locked, broadcast the refresh action, and
        // remove its own overlay.
        offer.findViewById(R.id.app_installed_lock).performClick();
        assertEquals(List.of(NEW_APP), AppInitializer.getLockedApps());
        assertTrue(sent("update_apps_in_all_fragment"));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void offerClosesWithoutLockingAndStaysOffWhenNotificationOff() throws Exception {
        send(Intent.ACTION_PACKAGE_ADDED);
        // Cancel closes the overlay without locking anything. The second half then turns the
        // notification preference off and checks that a repeated install adds no overlay.
        overlays().get(0).findViewById(R.id.app_installed_cancel).performClick();
        assertTrue(overlays().isEmpty());
        assertTrue(AppInitializer.getLockedApps().isEmpty());
        AppInitializer.putBoolean("notification_new_app_installed", false);
        send(Intent.ACTION_PACKAGE_ADDED);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void removalRecordsPackageAndReloadsAppList() throws Exception {
        send(Intent.ACTION_PACKAGE_REMOVED);
        // A removal stores the package name in the list under "app_package_key" and also triggers
        // the reload broadcast.
        assertEquals(List.of(NEW_APP), AppInitializer.getList("app_package_key"));
        assertTrue(sent("update_apps_in_all_fragment"));
    }
}
