/*
 * Lock-free arithmetic on an AtomicLong request counter, where Long.MAX_VALUE means unbounded and
 * stays fixed once reached.
 */
package app.rx.internal;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureHelper {
    /**
     * Adds n in a compare-and-set retry loop and returns the value from before the addition;
     * addCap makes the sum saturate at Long.MAX_VALUE.
     */
    public static long addRequested(AtomicLong requested, long n) {
        long current;
        long update;
        do {
            current = requested.get();
            if(current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            update = addCap(current, n);
        } while(!requested.compareAndSet(current, update));

        return current;
    }

    public static long produced(AtomicLong requested, long n) {
        long current;
        long update;
        do {
            current = requested.get();
            if(current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            // Example: with 3 requested and 5 produced, update is -2, the excess is reported to
            // RxJavaPlugins, and 0 is stored.
            update = current - n;
            if(update < 0L) {
                StringBuilder message = new StringBuilder();
                message.append("More produced than requested: ");
                message.append(update);
                RxJavaPlugins.onError(new IllegalStateException(message.toString()));
                update = 0L;
            }
        } while(!requested.compareAndSet(current, update));

        return update;
    }

    /**
     * Saturating add for non-negative values: Long.MAX_VALUE - 1 plus 5 wraps negative, so the
     * result becomes Long.MAX_VALUE.
     */
    public static long addCap(long a, long b) {
        long sum = a + b;
        if(sum < 0L) {
            sum = Long.MAX_VALUE;
        }

        return sum;
    }
}
