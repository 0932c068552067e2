// Stand-in for the outside null-check helper; delegates to checks.NullChecks.
package L5;

import checks.NullChecks;

public class h {
    public static void e(String name, Object value) {
        NullChecks.checkParameter(name, value);
    }

    public static void d(String expression, Object value) {
        NullChecks.checkValue(expression, value);
    }

    public static boolean a(Object x, Object y) {
        return NullChecks.equal(x, y);
    }
}
