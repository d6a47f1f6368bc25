/*
 * Error accumulator for a stream that delegates to ExceptionHelper, which merges errors and seals
 * the reference with a terminal marker.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference<Throwable> {
    public boolean addThrowable(Throwable e) {
        return ExceptionHelper.addThrowable(this, e);
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }
}
