/*
 * Helpers shared by the FirstRun tests. press() and draw() feed input into the views under test.
 * next() and nextClass() pop activity starts recorded by the shadow of the application, so each
 * call consumes one intent and returns null once none is left.
 */
package com.zennolix.lockapps.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import org.robolectric.RuntimeEnvironment;

/** Drives the PIN pad and the pattern grid as a user would, and reads the next started screen. */
final class FirstRunTestSupport {
    /** Presses the PIN pad keys labelled with the given digits. */
    static void press(ViewGroup pad, String digits) {
        for (char digit : digits.toCharArray()) {
            // Keys are found by their label rather than their position, so a shuffled pad still
            // works. A digit with no matching key is skipped silently, and a child that is not a
            // TextView throws ClassCastException.
            for (int i = 0; i < pad.getChildCount(); i++) {
                View key = pad.getChildAt(i);
                if (((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    /** Draws through the given cells (row * 3 + column) in one stroke. */
    static void draw(PatternLockView view, int... cells) {
        // Pending main-looper work runs before the stroke starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Every event in a stroke uses the same down time and event time.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, t, action, cells[i]);
        }
        // UP is sent at the last cell to end the stroke; an empty cells array would throw here.
        touch(view, t, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    private static void touch(PatternLockView view, long t, int action, int cell) {
        // Each touch goes to the centre of its grid cell. For cell 5 on a 300×300 view: column 2
        // gives x = 100 × 2.5 = 250, and row 1 gives y = 100 × 1.5 = 150.
        float x = view.getWidth() / 3f * (cell % 3 + 0.5f);
        float y = view.getHeight() / 3f * (cell / 3 + 0.5f);
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextClass() {
        Intent intent = next();
        // Returns null both when nothing was started and when the intent has no component, as with
        // action-only settings intents.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
