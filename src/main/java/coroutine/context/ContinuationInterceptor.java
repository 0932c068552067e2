package coroutine.context;

/** The element under ContinuationInterceptorKey.INSTANCE; contexts keep it last. */
public interface ContinuationInterceptor extends Element {
}
