package core;

/** A component that another depends on. */
public interface Dependency {
}
