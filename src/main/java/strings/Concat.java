/*
 * Joins three strings in order; a null part becomes the text null.
 */
package strings;

/** String joining. */
public final class Concat {
    public static String of(String a, String b, String c) {
        return a + b + c;
    }
}
