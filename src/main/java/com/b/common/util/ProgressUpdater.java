/*
 * Throttles progress reports from any thread. update stores the newest value and, if no delivery
 * is pending, posts one after 100 ms on the main thread. That delivery sends whatever value is
 * latest by then.
 */
package com.b.common.util;

import android.os.Handler;
import android.os.Looper;

/** Hands the latest value to its listener on the main thread, at most once per interval. */
public class ProgressUpdater {
    private static final long INTERVAL_MS = 100;

    public interface OnUpdateListener {
        void onUpdate(long value);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnUpdateListener listener;
    private long latest;
    private boolean pending;

    /**
     * Clears pending under the lock before reading, so an update arriving during the callback
     * schedules a fresh delivery.
     */
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            long value;
            synchronized (ProgressUpdater.this) {
                pending = false;
                value = latest;
            }
            if (listener != null) {
                listener.onUpdate(value);
            }
        }
    };

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Drops any queued delivery, so no value from an earlier run can arrive after a restart.
     */
    public synchronized void start() {
        handler.removeCallbacks(deliver);
        pending = false;
    }

    /**
     * For example, updates 1, 2 and 3 within 100 ms lead to one onUpdate(3); later updates start a
     * new window.
     */
    public synchronized void update(long value) {
        latest = value;
        if (!pending) {
            pending = true;
            handler.postDelayed(deliver, INTERVAL_MS);
        }
    }
}
