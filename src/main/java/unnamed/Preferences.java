/*
 * Thin wrapper over the "app_prefs" SharedPreferences file. Strings are stored and read by key,
 * and a missing key reads as "".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store over SharedPreferences: cached app lists and the times they were fetched.
 */
public class Preferences {
    public SharedPreferences prefs;

    public Preferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** The framework keeps one SharedPreferences per name, so every instance sees the same values. */
    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    /** Returns "" when the key is unset. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // getString right after this already sees the new value.
        prefs.edit().putString(key, value).apply();
    }
}
