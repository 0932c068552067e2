/*
 * Prefix test; a null string or a null prefix throws NullPointerException.
 */
package text;

/** String tests. */
public final class StringChecks {
    public static boolean hasPrefix(String s, String prefix) {
        return s.startsWith(prefix);
    }
}
