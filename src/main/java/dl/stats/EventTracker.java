package dl.stats;

import android.util.Log;

/** Stands in for the analytics service: writes each event to the log. */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void trackEvent(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public static void track(String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logEventWithValue(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }
}
