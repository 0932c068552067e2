// Stands in for the language runtime's continuation; the same as coroutine.context.Continuation.
package B5;

public interface d_2 extends coroutine.context.Continuation {
}
