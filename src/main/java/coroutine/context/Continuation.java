/*
 * A resumable callback: getContext gives the context it runs in, and resumeWith passes it an
 * object.
 */
package coroutine.context;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
