/*
 * Static wrapper over one SharedPreferences instance that initialize() must set before any other
 * call, since every method reads the preferences field. Scalars go through typed getters and
 * putters. Lists and the launch-time map are read by fromJson and written back as Gson JSON
 * strings through putString.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's settings store, kept in the default SharedPreferences file so that it survives
 * restarts. Lists are stored as JSON arrays of strings under their key.
 */
public final class AppInitializer {
    public static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Unset keys read as an empty string, which fromJson treats as no stored value.
        return preferences.getString(key, "");
    }

    public static Boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public static int getInt(String key) {
        // Unset reads as -1, so a stored -1 cannot be told apart from a missing key.
        return preferences.getInt(key, -1);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    // A null value removes the key.
    public static void putValue(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            // Any other type, including Long, is stored as its String.valueOf text (5L becomes
            // "5") and must be read back with getString.
            putString(key, String.valueOf(value));
        }
    }

    public static List<String> getList(String key) {
        return fromJson(key, new TypeToken<List<String>>() {}, new ArrayList<>());
    }

    // The JSON stored under the key, or empty when unset.
    private static <T> T fromJson(String key, TypeToken<T> type, T empty) {
        String json = getString(key);
        // A stored JSON null also parses to null and falls back to empty; malformed text makes
        // Gson throw.
        T value = json.isEmpty() ? null : new Gson().<T>fromJson(json, type.getType());
        return value != null ? value : empty;
    }

    // Adds the value at the end of the list unless it is already there.
    public static void appendValue(String key, String value) {
        // Each call gets a fresh list, so edits to it count only once written back. With ["a"]
        // stored, appending "b" stores ["a","b"], while appending "a" writes nothing.
        List<String> list = getList(key);
        if (!list.contains(value)) {
            list.add(value);
            putString(key, new Gson().toJson(list));
        }
    }

    public static void removeValue(String key, String value) {
        List<String> list = getList(key);
        // Removes only the first match and skips the write when the value was absent.
        if (list.remove(value)) {
            putString(key, new Gson().toJson(list));
        }
    }

    public static List<String> getLockedApps() {
        return getList("locked_apps");
    }

    // Package name to last unlock time in seconds, as RelockTimeRecorder writes it.
    public static HashMap<String, Long> getLaunchTimes() {
        return fromJson("app_launch_time", new TypeToken<HashMap<String, Long>>() {}, new HashMap<>());
    }
}
