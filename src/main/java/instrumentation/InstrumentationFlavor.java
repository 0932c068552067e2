package instrumentation;

/** How the host app was instrumented. */
public enum InstrumentationFlavor { PLAIN, JETPACK_COMPOSE, REACT_NATIVE, FLUTTER }
