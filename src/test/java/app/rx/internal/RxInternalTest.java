/*
 * Plain JUnit tests, without Robolectric, for the internal Rx helpers: OpenHashSet growth and
 * removal, BackpressureHelper's capped request arithmetic, AtomicThrowable's
 * combine-then-terminate behaviour, and EmissionHelper's serialised delivery of values, errors and
 * completion. Tests that expect undeliverable errors route RxJavaPlugins' global handler into a
 * list. The @After method resets the handler so it does not leak into other tests.
 */
package app.rx.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

public class RxInternalTest {
    /**
     * Errors that reach RxJavaPlugins. Filled only in tests that install undeliverable::add as the
     * handler.
     */
    private final List<Throwable> undeliverable = new ArrayList<>();

    @After
    public void resetRx() {
        // RxJavaPlugins is static global state, so the handler set by a test must be cleared after
        // it.
        RxJavaPlugins.reset();
    }

    @Test
    public void openHashSetAddsOnceRemovesAndKeepsAllPastGrowth() {
        OpenHashSet<Integer> set = new OpenHashSet<>();
        // add answers true only for a new key, and remove answers true only for a present one. The
        // second call of each on the same key returns false.
        assertTrue(set.add(1));
        assertFalse(set.add(1));
        assertTrue(set.remove(1));
        assertFalse(set.remove(1));
        // 100 keys exceed 128 * 0.75 = 96, so the table must grow to 256 slots. Every add here is
        // a new key and returns true.
        for (int i = 0; i < 100; i++) {
            assertTrue(set.add(i));
        }
        assertEquals(256, set.getKeys().length); // 16 -> 32 -> 64 -> 128 -> 256 at three quarters full
        // Removes the 50 even keys. Each remove succeeds because every key from 0 to 99 is
        // present.
        for (int i = 0; i < 100; i += 2) {
            assertTrue(set.remove(i));
        }
        // Re-adding 0 to 99 returns true for the evens, which were removed, and false for the
        // odds, which are still present.
        for (int i = 0; i < 100; i++) {
            assertEquals(i % 2 == 0, set.add(i)); // odd ones are still found after the removals moved keys back
        }
    }

    @Test
    public void backpressureCapsAtMaxAndReportsProducedPastRequested() {
        RxJavaPlugins.setErrorHandler(undeliverable::add);
        AtomicLong requested = new AtomicLong(5);
        // addRequested returns the value before the addition (5) and stores the sum (5 + 10 = 15).
        assertEquals(5, BackpressureHelper.addRequested(requested, 10));
        assertEquals(15, requested.get());
        // 15 + Long.MAX_VALUE overflows, so the sum is capped at Long.MAX_VALUE, the unbounded
        // request.
        BackpressureHelper.addRequested(requested, Long.MAX_VALUE);
        assertEquals(Long.MAX_VALUE, requested.get());
        // An unbounded request is left unchanged by produced, which returns Long.MAX_VALUE rather
        // than MAX_VALUE - 3.
        assertEquals(Long.MAX_VALUE, BackpressureHelper.produced(requested, 3));

        requested.set(3);
        // 3 - 5 = -2 is clamped to 0. The overrun is reported to the plugin error handler with a
        // message naming -2.
        assertEquals(0, BackpressureHelper.produced(requested, 5));
        assertEquals(0, requested.get());
        assertEquals("More produced than requested: -2", undeliverable.get(0).getMessage());
    }

    @Test
    public void atomicThrowableCombinesTwoAndTerminatesOnce() {
        AtomicThrowable error = new AtomicThrowable();
        Exception first = new Exception("a");
        Exception second = new Exception("b");
        // Before termination each addThrowable succeeds, so two errors accumulate.
        assertTrue(error.addThrowable(first));
        assertTrue(error.addThrowable(second));
        // terminate hands back the accumulated error, which here is a CompositeException holding
        // both errors in the order they were added, and leaves the TERMINATED marker in place.
        Throwable both = error.terminate();
        assertEquals(Arrays.asList(first, second), ((CompositeException) both).getExceptions());
        // A second terminate returns the marker instead of the errors, which have already been
        // taken.
        assertSame(ExceptionHelper.TERMINATED, error.terminate());
        // After termination no error is accepted, and addThrowable answers false.
        assertFalse(error.addThrowable(new Exception("late")));
    }

    @Test
    public void emissionHelperOrdersSuccessErrorAndComplete() {
        RxJavaPlugins.setErrorHandler(undeliverable::add);
        // An error arriving while onNext runs is delivered after it.
        AtomicInteger wip = new AtomicInteger();
        AtomicThrowable error = new AtomicThrowable();
        Exception boom = new Exception("boom");
        // The overridden onNext calls drainError while a value is being delivered, which simulates
        // an error racing with onNext.
        TestObserver<Integer> observer = new TestObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                super.onNext(value);
                // wip is still held by drainSuccess at this point, so drainError only records
                // boom. drainSuccess delivers it once onNext returns.
                EmissionHelper.drainError(this, boom, wip, error);
            }
        };
        // TestObserver requires onSubscribe before any event. Without it, it records a protocol
        // error.
        observer.onSubscribe(Disposables.empty());
        EmissionHelper.drainSuccess(observer, 1, wip, error);
        // The value comes first, then the error, even though the error was raised inside onNext.
        observer.assertValues(1).assertError(boom);
        // Once terminated, a later value is dropped and a later error goes to the plugins.
        EmissionHelper.drainSuccess(observer, 2, wip, error);
        Exception late = new Exception("late");
        EmissionHelper.drainError(observer, late, wip, error);
        observer.assertValueCount(1);
        // The late error reaches the plugin handler wrapped, with late as its cause.
        assertSame(late, undeliverable.get(0).getCause());

        // Complete after a value; a value after complete is dropped.
        TestObserver<Integer> second = new TestObserver<>();
        // Fresh wip and error state for the second observer. Reusing the first pair would start
        // out already terminated.
        AtomicInteger wip2 = new AtomicInteger();
        AtomicThrowable error2 = new AtomicThrowable();
        second.onSubscribe(Disposables.empty());
        EmissionHelper.drainSuccess(second, 1, wip2, error2);
        EmissionHelper.drainComplete(second, wip2, error2);
        EmissionHelper.drainSuccess(second, 2, wip2, error2);
        // assertResult(1) requires exactly the value 1, then completion, and no error: the value
        // sent after completion was dropped.
        second.assertResult(1);
    }
}
