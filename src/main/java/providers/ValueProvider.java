package providers;

/** Holds a value that lookup.Resolver resolves when asked. */
public class ValueProvider {
    public Object value;
}
