/*
 * Builds a coroutine context as a chain of nodes, each adding one element to an older context.
 * Lookups check the newest element first and fall back to the left, fold visits elements oldest
 * first, and removal rebuilds only the nodes it must.
 */
package coroutine.context;

import functions.Operation;
import runtime.Checks;

/** A left-leaning pair: the older context on the left, the newest element on the right. */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final Element element;

    public CombinedContext(CoroutineContext left, Element element) {
        Checks.checkParameter("left", left);
        Checks.checkParameter("element", element);
        this.left = left;
        this.element = element;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Checks.checkParameter("context", context);
        // Adding the empty context leaves this unchanged; otherwise the other context's elements
        // are folded into this one with COMBINE_FOLD.
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, ContextFold.COMBINE_FOLD);
    }

    @Override
    public Object fold(Object initial, Operation operation) {
        // The left chain is folded first, so the operation sees elements from oldest to newest.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public Element get(Key key) {
        Checks.checkParameter("key", key);
        Element found = element.get(key);
        return found != null ? found : left.get(key);
    }

    // Returns this itself when nothing is removed; ContextFold compares by reference.
    @Override
    public CoroutineContext minusKey(Key key) {
        Checks.checkParameter("key", key);
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext rest = left.minusKey(key);
        // Nothing was removed further left, so this node is reused; if only the empty context
        // remains, the lone element stands as the whole context.
        if (rest == left) {
            return this;
        } else if (rest == EmptyCoroutineContext.INSTANCE) {
            return element;
        } else {
            return new CombinedContext(rest, element);
        }
    }

    @Override
    public String toString() {
        return "[" + fold("", ContextFold.NAMES_FOLD) + "]";
    }
}
