// Stand-in for the bridge's instrumentation flavors (named as in instrumentation.InstrumentationFlavor).
package e1;

public enum a_2 { PLAIN, JETPACK_COMPOSE }
