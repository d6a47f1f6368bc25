/*
 * Forwards typed reads, writes, removals and lookups to the store returned by
 * KeyValueStoreProvider.getDefault(). The store is fetched again on every call and never cached,
 * so each call acts on whatever store is the default at that moment.
 */
package app.prefs;

import dl.storage.KeyValueStore;
import dl.storage.KeyValueStoreProvider;

// Static shortcuts to the default key-value store.
public class PrefsHelper {
    /**
     * Package-private, so code in this package can reach the store directly for operations these
     * shortcuts lack.
     */
    static KeyValueStore storage() {
        return KeyValueStoreProvider.getDefault();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return storage().getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // A key that is absent reads as false.
        return storage().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        storage().putBoolean(key, value);
    }

    public static int getInt(String key) {
        return storage().getInt(key);
    }

    public static long getLong(String key) {
        return storage().getLong(key);
    }

    public static String getString(String key) {
        return storage().getString(key);
    }

    public static void putLong(String key, long value) {
        storage().putLong(key, value);
    }

    public static boolean remove(String key) {
        return storage().remove(key);
    }

    /**
     * Writes exactly as putString does, to the same store with the same key and value.
     */
    public static void putString2(String key, String value) {
        storage().putString(key, value);
    }

    public static void putString(String key, String value) {
        storage().putString(key, value);
    }

    public static void putInt(String key, int value) {
        storage().putInt(key, value);
    }

    public static boolean contains(String key) {
        return storage().contains(key);
    }


    /**
     * Unlike getInt, this lets the caller choose the value returned when the key is absent.
     */
    public static int getIntOrDefault(String key, int defaultValue) {
        return storage().getIntOrDefault(key, defaultValue);
    }
}
