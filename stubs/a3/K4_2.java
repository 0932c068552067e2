// Stands in for the vision library's named trace section; open counts the sections not yet closed.
package a3;

import android.os.Trace;
import java.util.HashMap;

public class K4_2 {
    public static final HashMap W = new HashMap();
    final String name;
    public int open;

    public K4_2(String name) {
        this.name = name;
    }

    public void a() {
        Trace.beginSection(name);
        open++;
    }

    public void close() {
        open--;
        Trace.endSection();
    }
}
