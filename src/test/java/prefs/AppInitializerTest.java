package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @Test
    public void defaultsListsAndLaunchTimes() {
        // Unset keys: "" for strings, -1 for ints, the given default for booleans, empty collections.
        assertEquals("", AppInitializer.getString("pin_code_key"));
        assertEquals(-1, AppInitializer.getInt("relock_option"));
        assertTrue(AppInitializer.getBoolean("prevent_apps_uninstallation", true));
        assertFalse(AppInitializer.getBoolean("dark_mode", false));
        assertTrue(AppInitializer.getLockedApps().isEmpty());
        assertTrue(AppInitializer.getLaunchTimes().isEmpty());

        // The list keeps its order, takes a value once, and drops a removed one.
        AppInitializer.appendValue("locked_apps", "a.b");
        AppInitializer.appendValue("locked_apps", "c.d");
        AppInitializer.appendValue("locked_apps", "a.b");
        assertEquals(Arrays.asList("a.b", "c.d"), AppInitializer.getLockedApps());
        AppInitializer.removeValue("locked_apps", "a.b");
        assertEquals(Collections.singletonList("c.d"), AppInitializer.getList("locked_apps"));

        // The unlock-time map is read from the JSON that RelockTimeRecorder writes; putValue(null)
        // clears it.
        AppInitializer.putString("app_launch_time", "{\"a.b\":1700000000}");
        assertEquals(Long.valueOf(1700000000L), AppInitializer.getLaunchTimes().get("a.b"));
        AppInitializer.putValue("app_launch_time", null);
        assertTrue(AppInitializer.getLaunchTimes().isEmpty());
    }
}
