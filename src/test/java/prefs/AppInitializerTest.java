/*
 * Checks two AppInitializer rules directly: an int key that was never written reads as -1, and
 * appendValue keeps insertion order while ignoring a repeat.
 */
package prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

// The other rules (string and boolean defaults, removal, the unlock-time map, putValue(null)) are
// reached through the screens' and the lock service's tests.
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @Test
    public void unsetIntIsMinusOneAndListTakesAValueOnce() {
        // ForgetPasswordActivity and the relock code read -1 as "unset".
        assertEquals(-1, AppInitializer.getInt("relock_option"));

        // The list keeps its order and takes a value once, so one removal unlocks an app.
        AppInitializer.appendValue("locked_apps", "a.b");
        AppInitializer.appendValue("locked_apps", "c.d");
        // Appending a.b a second time leaves two entries and keeps a.b first instead of moving it
        // to the end.
        AppInitializer.appendValue("locked_apps", "a.b");
        assertEquals(Arrays.asList("a.b", "c.d"), AppInitializer.getLockedApps());
    }
}
