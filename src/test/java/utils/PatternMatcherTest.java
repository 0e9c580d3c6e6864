/*
 * Checks that PatternMatcher.isSame accepts two dot lists only when they have the same length and
 * the same rows and columns in the same order.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.andrognito.patternlockview.PatternLockView.Dot;

import org.junit.Test;

import java.util.Arrays;

public class PatternMatcherTest {

    @Test
    public void sameDotsInSameOrderOnly() {
        // The stored pattern comes back from JSON as new Dot objects, so dots compare by position.
        assertTrue(PatternMatcher.isSame(Arrays.asList(new Dot(0, 0), new Dot(1, 1), new Dot(2, 2)),
                Arrays.asList(new Dot(0, 0), new Dot(1, 1), new Dot(2, 2))));
        // The same three dots in reverse order are rejected, so order counts and not just
        // membership.
        assertFalse(PatternMatcher.isSame(Arrays.asList(new Dot(0, 0), new Dot(1, 1), new Dot(2, 2)),
                Arrays.asList(new Dot(2, 2), new Dot(1, 1), new Dot(0, 0))));
        // A shorter list that matches the start of the other is rejected, so a partial pattern
        // does not pass.
        assertFalse(PatternMatcher.isSame(Arrays.asList(new Dot(0, 0), new Dot(1, 1)),
                Arrays.asList(new Dot(0, 0), new Dot(1, 1), new Dot(2, 2))));
    }
}
