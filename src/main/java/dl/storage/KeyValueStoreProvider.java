package dl.storage;

import android.preference.PreferenceManager;

import com.kunyu.lib.app_proxy.app.AppProxy;

/** Gives the key-value store over the app's default SharedPreferences. */
public class KeyValueStoreProvider {
    public static KeyValueStore getDefault() {
        return new KeyValueStore(PreferenceManager.getDefaultSharedPreferences(AppProxy.getContext()));
    }
}
