/*
 * Checks whether a package is installed, using the application context.
 */
package com.b.common.util;

import android.content.pm.PackageManager;

import com.kunyu.lib.app_proxy.app.AppProxy;

/** Package queries. */
public class PackageUtils {
    public static boolean isInstalled(String packageName) {
        try {
            // Flags 0 ask for only basic info. A missing package throws, and the catch turns that
            // into false.
            AppProxy.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
