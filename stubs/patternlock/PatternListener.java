// Stand-in for the pattern lock view library's listener interface (not served by Maven Central).
package patternlock;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;

/**
 * Unlike the library listener's onProgress, this onProgress receives no dots.
 */
public interface PatternListener {
    /** A finger went down on the grid: a new drawing begins. */
    void onStarted();

    /** A dot was added to the drawing. */
    void onProgress();

    /** The finger was lifted; the drawn dots in order. */
    void onPatternComplete(ArrayList<PatternLockView.Dot> pattern);

    /** The drawing was cleared. */
    void onCleared();
}
