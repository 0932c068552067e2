// Stands in for the measurement host: its worker c, and per app id the bundle, stored consent and instance id.
package e3;

import android.os.Bundle;
import java.util.HashMap;
import java.util.UUID;
import measurement.ComponentChecks;
import measurement.MeasurementHost;

public class w1 extends MeasurementHost {
    public final k_2 c;
    public final HashMap<String, Bundle> bundles = new HashMap<>();
    public final HashMap<String, String> consent = new HashMap<>();
    public final HashMap<String, String> ids = new HashMap<>();
    final q0_2 log = new q0_2();

    public w1(k_2 c) {
        this.c = c;
        worker = c;
    }

    public void Y() {
        ensureReady();
    }

    public Bundle g(String app) {
        return bundles.get(app);
    }

    public static void u(k_2 worker) {
        ComponentChecks.checkInitialized(worker);
    }

    public y0_2 H(String app) {
        return y0_2.e(100, consent.get(app));
    }

    public v1 i(s1_2 request) {
        return new v1(ids.computeIfAbsent(request.R, k -> UUID.randomUUID().toString()));
    }

    public q0_2 d() {
        return log;
    }
}
