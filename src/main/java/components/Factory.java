package components;

/** Builds a component from the instances a container holds. */
public interface Factory {
    Object create(Container container);
}
