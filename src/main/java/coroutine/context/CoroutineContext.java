/*
 * A set of elements indexed by key, supporting merging, folding over the elements, lookup by key
 * and removal by key.
 */
package coroutine.context;

import functions.Operation;

public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext coroutineContext);

    Object fold(Object obj, Operation operation);

    Element get(Key key);

    CoroutineContext minusKey(Key key);
}
