package com.pl.packagelistener;

import android.util.Log;

import app.packages.PackageRecord;

/** Receives the package installs, removals and changes; this build has no module acting on them, so it logs each. */
public class PackageListener {
    private static final String TAG = "PackageListener";
    private static final PackageListener INSTANCE = new PackageListener();

    public static PackageListener getInstance() {
        return INSTANCE;
    }

    public void onPackageAdded(PackageRecord record) {
        Log.i(TAG, "added " + record.getPackageName());
    }

    public void onPackageRemoved(PackageRecord record) {
        Log.i(TAG, "removed " + record.getPackageName());
    }

    public void onPackageChanged(PackageRecord record) {
        Log.i(TAG, "changed " + record.getPackageName());
    }
}
