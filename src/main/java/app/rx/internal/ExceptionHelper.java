/*
 * Helpers for an AtomicReference<Throwable> used as an error accumulator: errors are merged into a
 * CompositeException until terminate swaps in the TERMINATED sentinel, after which further errors
 * are refused.
 */
package app.rx.internal;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {
    /**
     * Shared sentinel compared by identity; terminate returns it when the field was already
     * terminated.
     */
    public static final Throwable TERMINATED = new ExceptionHelper.TerminatedThrowable();

    /**
     * Rethrows an Error, returns a RuntimeException unchanged and wraps any other Throwable, so
     * callers can write throw wrapOrThrow(e).
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        if(!(error instanceof Error)) {
            return error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
        } else {
            throw (Error) error;
        }
    }

    public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable error) {
        Throwable current;
        Throwable update;
        do {
            current = field.get();
            if(current == TERMINATED) {
                return false;
            }

            if(current == null) {
                update = error;
            } else {
                // A second error yields a composite of both, and a third wraps that composite
                // again, so the errors nest.
                update = new CompositeException(current, error);
            }
        } while(!field.compareAndSet(current, update));

        return true;
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> field) {
        Throwable current = field.get();
        // Reading first avoids a write on a repeated call; the result is null, the accumulated
        // error, or TERMINATED if already terminated.
        if(current != TERMINATED) {
            current = field.getAndSet(TERMINATED);
        }

        return current;
    }

    static final class TerminatedThrowable extends Throwable {
        TerminatedThrowable() {
            super("No further exceptions");
        }

        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }
}
