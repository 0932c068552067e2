package listutils;

import java.util.Collection;

public final class Sizes {
    /** A collection's size, else 10 as a capacity hint. */
    public static int sizeOf(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
