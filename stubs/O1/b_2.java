// Stand-in for the agent's immutable configuration: a config.Configuration plus debug (k) and user opt-in mode (s).
package O1;

import instrumentation.InstrumentationFlavor;

public class b_2 extends config.Configuration {
    public final boolean k;
    public final boolean s;

    public b_2(String applicationId, String encodedApplicationId, String beaconUrl, Object a, Boolean d, Object n, Object o,
            Object p, Object q, Object m, Boolean userOptIn, Object f, Object g, Object r, Object h, Object i, Object j,
            boolean debug, Boolean l, e1.a_2 flavor, Object t, Object u) {
        super(applicationId, beaconUrl, InstrumentationFlavor.valueOf(flavor.name()));
        this.k = debug;
        this.s = Boolean.TRUE.equals(userOptIn);
    }
}
