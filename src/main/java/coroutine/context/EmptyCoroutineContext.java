/*
 * The context with no elements, acting as the identity: plus returns its argument, fold returns
 * the initial value untouched, get finds nothing and minusKey returns itself. ContextFold tests
 * for emptiness by comparing against INSTANCE by reference, so the empty result must be this
 * singleton.
 */
package coroutine.context;

import functions.Operation;
import runtime.Checks;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override // coroutine.context.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Checks.checkParameter("context", coroutineContext);
        return coroutineContext;
    }

    @Override
    public final int hashCode() {
        // The hash is constant because there are no elements to hash.
        return 0;
    }

    @Override // coroutine.context.CoroutineContext
    public final Object fold(Object initial, Operation operation) {
        return initial;
    }

    @Override // coroutine.context.CoroutineContext
    public final CoroutineContext minusKey(Key key) {
        Checks.checkParameter("key", key);
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override // coroutine.context.CoroutineContext
    public final Element get(Key key) {
        Checks.checkParameter("key", key);
        return null;
    }
}
