package coroutine.context;

/** Identity of an element kind. */
public interface Key {
}
