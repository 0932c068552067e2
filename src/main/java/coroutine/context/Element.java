package coroutine.context;

/** One entry of a context, and a one-element context itself. */
public interface Element extends CoroutineContext {
    Key getKey();
}
