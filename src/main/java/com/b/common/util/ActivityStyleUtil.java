/*
 * Sets how an activity's status bar looks. The colour method changes only the window flags it
 * needs. The transparent method lays the content out under the bar and then colours the bar
 * transparent. The light method darkens the bar's icons.
 */
package com.b.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour, transparency and light mode for an activity's window. */
public class ActivityStyleUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window must not be translucent and must draw the system bar backgrounds, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarTransparent(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The flags are ORed into the current ones so that earlier flags survive, and the content
        // extends beneath the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setLightStatusBar(Activity activity) {
        // The light status bar flag exists only from API 23; older versions are left as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
