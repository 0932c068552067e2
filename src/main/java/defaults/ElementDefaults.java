/*
 * Shared get and minusKey logic for a single element acting as its own context: it matches only a
 * key equal to its own.
 */
package defaults;

import checks.NullChecks;
import coroutine.context.CoroutineContext;
import coroutine.context.Element;
import coroutine.context.EmptyCoroutineContext;
import coroutine.context.Key;

/** get and minusKey of a lone element: it matches by key. */
public final class ElementDefaults {
    public static Element get(Element element, Key key) {
        NullChecks.checkParameter("key", key);
        // Returns the element itself on a match, else null.
        return NullChecks.equal(element.getKey(), key) ? element : null;
    }

    public static CoroutineContext minusKey(Element element, Key key) {
        NullChecks.checkParameter("key", key);
        // Removing its own key leaves the empty context; any other key leaves the element as it
        // is.
        return NullChecks.equal(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }
}
