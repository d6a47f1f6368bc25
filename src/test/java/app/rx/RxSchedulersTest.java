/*
 * Robolectric tests for the RxSchedulers helpers. applySchedulers runs work on the io scheduler
 * and delivers on the main thread, and reportErrors passes an error through unchanged to a
 * main-thread subscriber while also reporting it. The work runs on real Rx worker threads while
 * delivery is posted to the main looper, which Robolectric only runs when idled, so waitFor
 * alternates sleeping with idling until a result arrives.
 */
package app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class RxSchedulersTest {
    /**
     * Polls up to 250 times at 20 ms, about five seconds in all. Each round idles the main looper
     * so that posts from worker threads run. On timeout it returns silently and the following
     * assertions fail on the missing value.
     */
    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void applySchedulersWorksOnIoAndDeliversOnMain() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        // fromCallable yields the thread that ran the callable. The BiConsumer records that thread
        // and the thread that received the result. Single.wrap adapts whatever applySchedulers
        // returns back into a Single.
        Single.wrap(RxSchedulers.applySchedulers(Single.fromCallable(Thread::currentThread)))
                .subscribe((t, e) -> { worker.set(t); receiver.set(Thread.currentThread()); });
        waitFor(receiver);
        // RxCachedThreadScheduler is the thread-name prefix of RxJava's io scheduler, which shows
        // the callable ran there.
        assertTrue(worker.get().getName().startsWith("RxCachedThreadScheduler"));
        assertSame(Looper.getMainLooper().getThread(), receiver.get());
    }

    @Test
    public void reportErrorsPostsToBuglyAndHandsTheErrorToTheSubscriberOnMain() throws Exception {
        IllegalStateException boom = new IllegalStateException("boom");
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        // reportErrors is applied as an ObservableTransformer through compose. The source fails
        // immediately with boom.
        Observable.<Integer>error(boom).compose(RxSchedulers.<Integer>reportErrors())
                .subscribe(v -> { }, e -> { receiver.set(Thread.currentThread()); error.set(e); });
        waitFor(error);
        // The subscriber gets the very same exception instance: the transformer does not wrap or
        // replace it.
        assertSame(boom, error.get());
        assertSame(Looper.getMainLooper().getThread(), receiver.get());
        // Bugly is not initialised in this app, so its report call answers by logging that.
        assertEquals("CrashReport has not been initialed! pls to call method 'initCrashReport' first!",
                ShadowLog.getLogsForTag("CrashReport").get(0).msg);
    }
}
