// Stands in for the language runtime's coroutine context; the same as coroutine.context.CoroutineContext.
package B5;

public interface i_2 extends coroutine.context.CoroutineContext {
}
