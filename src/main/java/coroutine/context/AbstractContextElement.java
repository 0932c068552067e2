/*
 * Base for a context that is a single element under a fixed key. fold applies the operation to
 * this element once. plus folds the other context with COMBINE_FOLD, starting from this element,
 * so the other context's elements replace any element with the same key. Lookup and removal are
 * delegated to ElementDefaults.
 */
package coroutine.context;

import defaults.ElementDefaults;
import functions.Operation;
import runtime.Checks;

public abstract class AbstractContextElement implements Element {
    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override // coroutine.context.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Checks.checkParameter("context", coroutineContext);
        // Adding the empty context returns this unchanged and skips the fold.
        return coroutineContext == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) coroutineContext.fold(this, ContextFold.COMBINE_FOLD);
    }

    @Override // coroutine.context.Element
    public final Key getKey() {
        return this.key;
    }

    @Override // coroutine.context.CoroutineContext
    public final Object fold(Object obj, Operation operation) {
        return operation.invoke(obj, this);
    }

    @Override // coroutine.context.CoroutineContext
    public CoroutineContext minusKey(Key key) {
        return ElementDefaults.minusKey(this, key);
    }

    @Override // coroutine.context.Element, coroutine.context.CoroutineContext
    public Element get(Key key) {
        return ElementDefaults.get(this, key);
    }
}
