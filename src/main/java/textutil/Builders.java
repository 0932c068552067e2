/*
 * Appends a decimal int and a suffix, then returns all of the builder's text.
 */
package textutil;

/** StringBuilder helpers. */
public final class Builders {
    public static String finish(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
