/*
 * Checks whether this app's package is among the enabled notification listeners.
 */
package com.b.common.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether this app has notification-listener access. */
public class NotifyAccessChecker {
    public static boolean isAccessGranted(Context context) {
        // This is true only once the user has granted access in system settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
