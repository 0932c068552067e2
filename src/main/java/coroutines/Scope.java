package coroutines;

import coroutine.context.CoroutineContext;

import java.util.concurrent.Executor;

/** Where coroutines run: a context and an executor. */
public interface Scope extends Executor {
    CoroutineContext getContext();
}
