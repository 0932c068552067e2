package core;

/** The component that keeps services. */
public interface Store {
}
