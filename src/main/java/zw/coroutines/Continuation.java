/*
 * Callback that a suspended computation resumes through with an untyped result, plus the context
 * it runs in.
 */
package zw.coroutines;

public interface Continuation<T> {
    void resumeWith(Object result);
    CoroutineContext getContext();
}
