// Stands in for the measurement consent settings: the consent value lists the granted x0_2 names, comma-separated.
package e3;

import java.util.Arrays;
import java.util.List;

public class y0_2 {
    final List<String> granted;

    y0_2(String consent) {
        granted = Arrays.asList(consent == null ? new String[0] : consent.split(","));
    }

    public static y0_2 e(int priority, String consent) {
        return new y0_2(consent);
    }

    public boolean i(x0_2 type) {
        return granted.contains(type.name());
    }
}
