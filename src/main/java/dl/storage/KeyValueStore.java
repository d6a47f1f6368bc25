/*
 * Wraps one SharedPreferences with typed getters that carry fixed defaults and setters that each
 * write through their own editor.
 */
package dl.storage;

import android.content.SharedPreferences;

/** A key-value store over SharedPreferences. */
public class KeyValueStore {
    private final SharedPreferences prefs;

    public KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background; the new value is readable from this store at
        // once.
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns 0 for an absent key, so absent and a stored 0 look alike; contains or
     * getIntOrDefault tell them apart.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean remove(String key) {
        // Checked before removing, so the result says whether the key was there; removing an
        // absent key returns false.
        boolean stored = prefs.contains(key);
        prefs.edit().remove(key).apply();
        return stored;
    }
}
