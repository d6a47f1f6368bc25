// Stand-in for the com.doads ad SDK (DimenUtils): the screen width in dp less a margin on each side.
package com.doads.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DimenUtils {
    public static int getAdWidthDp(int marginDp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density) - 2 * marginDp;
    }
}
