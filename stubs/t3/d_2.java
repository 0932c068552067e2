// Stands in for the analytics connector: a(origin, name, params) logs an event, kept in b.
package t3;

import android.os.Bundle;
import java.util.ArrayList;

public class d_2 implements b_2 {
    public final ArrayList<Object[]> b = new ArrayList<>();

    public void a(String origin, String name, Bundle params) {
        b.add(new Object[] {origin, name, params});
    }
}
