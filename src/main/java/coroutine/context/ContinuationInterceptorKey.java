/*
 * The single shared key under which a ContinuationInterceptor is stored in a context and looked
 * up.
 */
package coroutine.context;

public final class ContinuationInterceptorKey implements Key {
    public static final ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();
}
