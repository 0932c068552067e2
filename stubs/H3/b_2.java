// Stands in for the crash reporter's file store: the reports directory b and the three report directories d, e, f.
package H3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b_2 {
    public final Object b, d, e, f;

    public b_2(File b, File d, File e, File f) {
        this.b = b;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public static List f(File[] files) {
        return files == null ? new ArrayList() : new ArrayList(Arrays.asList(files));
    }
}
