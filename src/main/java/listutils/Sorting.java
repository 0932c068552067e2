/*
 * Sorts a list in place by natural order; its elements must be mutually Comparable.
 */
package listutils;

import java.util.Collections;
import java.util.List;

public final class Sorting {
    public static void sort(List items) {
        Collections.sort(items);
    }
}
