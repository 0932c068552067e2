/*
 * Static guards that throw NullPointerException on a null argument or value, with a message naming
 * the parameter or expression, plus an equality test that accepts nulls.
 */
package checks;

/** Null checks; nullness.NullChecks and runtime.Checks share them. */
public class NullChecks {
    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Two nulls are equal, null against non-null is not, and otherwise a's equals decides.
     */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
