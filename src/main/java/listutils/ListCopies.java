/*
 * Copies any collection into a new mutable ArrayList, keeping iteration order.
 */
package listutils;

import java.util.ArrayList;
import java.util.Collection;

public final class ListCopies {
    public static ArrayList toMutable(Collection items) {
        return new ArrayList(items);
    }
}
