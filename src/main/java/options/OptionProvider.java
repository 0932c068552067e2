package options;

/** Holds a value that lookup.Resolver resolves when asked. */
public class OptionProvider {
    public Object value;
}
