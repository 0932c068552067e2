package functions;

/** A function without arguments. */
public interface Producer {
    Object get();
}
