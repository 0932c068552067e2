package continuations;

import coroutine.context.Continuation;

/** Something that can be resumed; the same role as coroutine.context.Continuation. */
public interface Completion extends Continuation {
}
