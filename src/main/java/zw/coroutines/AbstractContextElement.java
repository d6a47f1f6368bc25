/*
 * Base for coroutine context elements that only need to supply their key: the constructor checks
 * the key before storing it, and get, fold, minusKey and plus each delegate to
 * CoroutineContext.Element.DefaultImpls with this element as the receiver, so subclasses share the
 * same single-element behaviour without reimplementing it.
 */
package zw.coroutines;

import zw.functions.Function2;
import zw.internal.Preconditions;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key<?> key;

    public AbstractContextElement(CoroutineContext.Key<?> key) {
        // Checks that the key is not null before it is stored in the final field.
        Preconditions.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this,key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        // Returns the key given at construction; it cannot change afterwards because the field is
        // final.
        return key;
    }
}
