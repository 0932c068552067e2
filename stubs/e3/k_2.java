// Stands in for the measurement worker: a thread-bound worker that answers values by name.
package e3;

import java.util.HashMap;

public class k_2 extends measurement.Worker {
    public final HashMap<String, Object> values = new HashMap<>();

    public Object f0(String name) {
        return values.get(name);
    }
}
