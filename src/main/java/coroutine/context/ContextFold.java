/*
 * Holds the two fold operations over context elements. NAMES_FOLD builds a comma-separated listing
 * of elements, and COMBINE_FOLD adds one element to an accumulated context. Both are built with
 * arity 2 to match invoke's accumulator and element.
 */
package coroutine.context;

import functions.Operation;
import runtime.Checks;
import runtime.FunctionBase;

public final class ContextFold extends FunctionBase implements Operation {
    public static final ContextFold NAMES_FOLD = new ContextFold(2, 0);
    public static final ContextFold COMBINE_FOLD = new ContextFold(2, 1);
    // 0 joins element names into a string, any other value adds an element to a context
    public final int kind;

    public ContextFold(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // functions.Operation
    public final Object invoke(Object acc, Object element) {
        CoroutineContext result;
        switch (this.kind) {
            case 0:
                String names = (String) acc;
                Element current = (Element) element;
                Checks.checkParameter("acc", names);
                Checks.checkParameter("element", current);
                // The first element gives its bare toString and each later one is appended after
                // ", ", so elements A then B yield "A, B".
                if (names.length() == 0) {
                    return current.toString();
                }
                return names + ", " + current;
            default:
                CoroutineContext context = (CoroutineContext) acc;
                Element added = (Element) element;
                Checks.checkParameter("acc", context);
                Checks.checkParameter("element", added);
                // Removing any element with the same key first means the added element replaces it
                // instead of appearing twice.
                CoroutineContext remaining = context.minusKey(added.getKey());
                // When nothing else remains, the element alone is the result and no combined node
                // is built.
                if (remaining == EmptyCoroutineContext.INSTANCE) {
                    return added;
                }
                ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(ContinuationInterceptorKey.INSTANCE);
                if (interceptor == null) {
                    result = new CombinedContext(remaining, added);
                } else {
                    // the interceptor is kept as the last element
                    CoroutineContext rest = remaining.minusKey(ContinuationInterceptorKey.INSTANCE);
                    if (rest == EmptyCoroutineContext.INSTANCE) {
                        result = new CombinedContext(added, interceptor);
                    } else {
                        result = new CombinedContext(new CombinedContext(rest, added), interceptor);
                    }
                }
                return result;
        }
    }
}
