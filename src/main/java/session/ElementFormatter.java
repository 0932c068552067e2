package session;

import java.util.Arrays;

/** Turns one element into text for a join. */
public final class ElementFormatter {
    public ElementFormatter(int kind) {
    }

    public CharSequence format(Object element) {
        return element instanceof Object[] ? Arrays.deepToString((Object[]) element) : String.valueOf(element);
    }
}
