package core;

/** The component that runs work. */
public interface Scheduler {
}
