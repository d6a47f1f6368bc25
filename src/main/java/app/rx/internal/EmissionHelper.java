/*
 * Serializes one onNext against terminal events using a shared wip counter and an AtomicThrowable.
 * Whichever call moves wip off 0 owns delivery, and the other call leaves its signal for the owner
 * to deliver.
 */
package app.rx.internal;

import io.reactivex.Observer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class EmissionHelper {

    public static <T> void drainSuccess(Observer<? super T> observer, T value, AtomicInteger wip, AtomicThrowable error) {
        // Emits only when this call wins the 0-to-1 transition; otherwise the value is never
        // delivered.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(value);
            // A non-zero result means drainError or drainComplete incremented wip during onNext,
            // so this thread delivers the pending terminal event.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    public static void drainError(Observer<?> observer, Throwable throwable, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(throwable)) {
            // While an onNext is running, getAndIncrement returns 1, and drainSuccess delivers the
            // stored error after onNext finishes.
            if (wip.getAndIncrement() == 0) {
                observer.onError(error.terminate());
            }
        } else {
            // An error that arrives after termination cannot be stored, so it goes to the global
            // handler instead.
            RxJavaPlugins.onError(throwable);
        }
    }

    public static void drainComplete(Observer<?> observer, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }
}
