// Stands in for the measurement library's argument check.
package L2;

public class z_2 {
    public static String i(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("empty or null: " + s);
        }
        return s;
    }
}
