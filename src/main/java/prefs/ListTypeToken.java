/*
 * Subclassing TypeToken fixes the generic argument so Gson can rebuild List<PatternLockView.Dot>;
 * type caches that Type when an instance is made.
 */
package prefs;

import com.andrognito.patternlockview.PatternLockView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The Gson type of a stored pattern: a list of the pattern view's dots.
 */
public final class ListTypeToken extends TypeToken<List<PatternLockView.Dot>> {
    public final Type type = getType();
}
