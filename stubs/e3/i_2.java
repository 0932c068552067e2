// Stands in for the measurement library's consent sources, each with a one-character code (a) and its inverse (b).
package e3;

public enum i_2 {
    UNSET, TCF, API, MANIFEST, INITIALIZATION;

    public static char a(i_2 source) {
        return (char) ('0' + source.ordinal());
    }

    public static i_2 b(char code) {
        int i = code - '0';
        return i >= 0 && i < values().length ? values()[i] : UNSET;
    }
}
