/*
 * Tests creating a new unlock secret in NewCreatePatternActivity. create(type) builds the screen
 * with create_type_key and should_main_activity_key; type 2 shows the PIN hints and type 1 the
 * pattern hints. The PIN is entered with press() and the pattern with draw(). The tests check the
 * hint text, the stored secret and unlock mode, and which screen starts next.
 */
package com.zennolix.lockapps.activities;

import static com.zennolix.lockapps.activities.FirstRunTestSupport.draw;
import static com.zennolix.lockapps.activities.FirstRunTestSupport.nextClass;
import static com.zennolix.lockapps.activities.FirstRunTestSupport.press;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.andrognito.patternlockview.PatternLockView;
import com.google.gson.Gson;
import com.zennolix.lockapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import prefs.AppInitializer;
import prefs.ListTypeToken;

@RunWith(RobolectricTestRunner.class)
public class FirstRunSecretTest {
    final Context app = RuntimeEnvironment.getApplication();

    NewCreatePatternActivity create(int type) {
        Intent intent = new Intent(app, NewCreatePatternActivity.class)
                .putExtra("create_type_key", type).putExtra("should_main_activity_key", true);
        return Robolectric.buildActivity(NewCreatePatternActivity.class, intent).setup().get();
    }

    @Test
    public void createPinAsksToConfirmAndAgainOnMismatch() {
        NewCreatePatternActivity activity = create(2);
        assertEquals(app.getString(R.string.create_pin), activity.hintText.getText().toString());
        // After two digits, pinText shows "12". After the fourth digit, the hint switches to the
        // confirm prompt, so four digits complete the first entry.
        press(activity.pinLockView, "12");
        assertEquals("12", activity.pinText.getText().toString());
        press(activity.pinLockView, "34");
        assertEquals(app.getString(R.string.confirm_pin), activity.hintText.getText().toString());
        // A mismatched confirmation "9999" clears the field and stores no PIN. The following
        // "1234" matches the first entry, and both the PIN and the mode are saved.
        press(activity.pinLockView, "9999");
        assertEquals("", activity.pinText.getText().toString());
        assertEquals("", AppInitializer.getString("pin_code_key"));
        press(activity.pinLockView, "1234");
        assertEquals("1234", AppInitializer.getString("pin_code_key"));
        assertEquals("pin_code_key", AppInitializer.getString("current_unlock_mode"));
        // No security answer yet: the question screen comes next.
        assertEquals(CreateSecurityQuestionsActivity.class.getName(), nextClass());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createPatternTakesTwoMatchingDrawingsAndIgnoresOneDot() {
        // An answer is saved first, so after the pattern is created MainActivity comes next
        // instead of the question screen that the PIN test reaches.
        AppInitializer.putString("security_answer", "Rex");
        NewCreatePatternActivity activity = create(1);
        PatternLockView view = activity.patternLockView;
        // A one-dot stroke at cell 4, the centre, is ignored, and the hint stays on the create
        // title.
        draw(view, 4);
        assertEquals(app.getString(R.string.create_pattern_title), activity.hintText.getText().toString());
        draw(view, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.redraw_pattern_title), activity.hintText.getText().toString());
        // A second drawing (0,3,6) that differs from the first is refused, and nothing is stored.
        draw(view, 0, 3, 6);
        assertEquals("", AppInitializer.getString("pattern_key"));
        draw(view, 0, 1, 2, 5);
        // The stored JSON is read back with Gson. Cell n maps to Dot(n / 3, n % 3), so cells
        // 0,1,2,5 become (0,0),(0,1),(0,2),(1,2).
        List<PatternLockView.Dot> saved = new Gson().fromJson(AppInitializer.getString("pattern_key"), new ListTypeToken().type);
        assertEquals(Arrays.asList(new PatternLockView.Dot(0, 0), new PatternLockView.Dot(0, 1),
                new PatternLockView.Dot(0, 2), new PatternLockView.Dot(1, 2)), saved);
        assertEquals("pattern_key", AppInitializer.getString("current_unlock_mode"));
        assertEquals(MainActivity.class.getName(), nextClass());
    }
}
