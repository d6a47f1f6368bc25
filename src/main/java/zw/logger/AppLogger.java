package zw.logger;

import android.util.Log;

/** Writes to the system log. */
public class AppLogger {
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
