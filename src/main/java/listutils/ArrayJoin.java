package listutils;

import session.ElementFormatter;

/** Joins items as text. */
public final class ArrayJoin {
    /** prefix + items formatted by transform and joined by separator + postfix; defaultsMask: no limit. */
    public static String join(Object[] items, CharSequence separator, CharSequence prefix, CharSequence postfix, ElementFormatter transform, int defaultsMask) {
        StringBuilder out = new StringBuilder(prefix);
        for (int i = 0; i < items.length; i++) {
            out.append(i > 0 ? separator : "").append(transform.format(items[i]));
        }
        return out.append(postfix).toString();
    }
}
