/*
 * Listens for package broadcasts and forwards each one as a PackageRecord to the PackageListener
 * singleton. A single instance bound to the application context is created lazily through the
 * holder class. start registers the receiver at most once, guarded by the registered flag. Each
 * intent is reduced to a package name and an index 0, 1 or 2 chosen from its action, and that
 * index selects the added, removed or changed callback.
 */
package app.rentevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vallelia.cleaner.ObfStrings;
import com.pl.packagelistener.PackageListener;

import zw.app.AppContext;
import app.packages.PackageRecord;

public class PackageWatcher {
    /**
     * True only after registerReceiver succeeded. It blocks a second registration, and after a
     * failed attempt a later start call tries again.
     */
    private boolean registered;
    private Context context;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The package name is the intent data's scheme-specific part, and an intent without
            // data is forwarded with no name set.
            PackageRecord p = new PackageRecord();
            if (intent.getData() != null)
                p.setPackageName(intent.getData().getSchemeSpecificPart());
            String action = intent.getAction();
            // When this extra is true, the first two actions are dropped and only the third still
            // reaches the listener.
            boolean replacing = intent.getBooleanExtra(ObfStrings.get(""), false);
            int i = -1;
            if (action != null) {
                // The action is matched by its hash code first, then confirmed with equals.
                switch (action.hashCode()) {
                    case 1544582882:
                        if (action.equals(ObfStrings.get(""))) i = 0;
                        break;
                    case 525384130:
                        if (action.equals(ObfStrings.get(""))) i = 1;
                        break;
                    case -810471698:
                        if (action.equals(ObfStrings.get(""))) i = 2;
                        break;
                }
                switch (i) {
                    case 0:
                        if (replacing) return;
                        PackageListener.getInstance().onPackageAdded(p);
                        return;
                    case 1:
                        if (replacing) return;
                        PackageListener.getInstance().onPackageRemoved(p);
                        return;
                    case 2:
                        PackageListener.getInstance().onPackageChanged(p);
                }
            }
        }
    };

    private static class InstanceHolder {
        /**
         * The JVM initializes this holder class once, on the first getInstance call, which makes
         * the singleton lazy without explicit locking.
         */
        private static PackageWatcher instance = new PackageWatcher(AppContext.getAppContext());
    }

    public static PackageWatcher getInstance() {
        return InstanceHolder.instance;
    }

    private void register() {
        if (registered) return;
        IntentFilter filter = new IntentFilter();
        // Broadcasts that carry data match a filter only if it declares their scheme, so without
        // this line none of the three actions would be received.
        filter.addDataScheme(ObfStrings.get(""));
        filter.addAction(ObfStrings.get(""));
        filter.addAction(ObfStrings.get(""));
        filter.addAction(ObfStrings.get(""));
        try {
            this.context.registerReceiver(this.receiver, filter);
            this.registered = true;
        } catch (Exception ignored) {
            this.registered = false;
        }
    }

    private void unregisterReceiver() {
        if (this.registered) {
            try {
                this.context.unregisterReceiver(this.receiver);
                // If unregistering throws, the flag stays true.
                this.registered = false;
            } catch (Exception exception) {}
        }
    }

    public void start() {
        register();
    }

    private PackageWatcher(Context context) {
        this.context = context;
    }
}
