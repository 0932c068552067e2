package components;

/** Gives the registered instance for a type, or null when none is registered. */
public interface Container {
    Object get(Class<?> type);
}
