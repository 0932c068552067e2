/*
 * A single shared empty, read-only list: size is zero and every get throws
 * IndexOutOfBoundsException naming the index.
 */
package listutils;

import java.util.AbstractList;

/** An immutable empty list. */
public final class EmptyItems extends AbstractList {
    public static final EmptyItems INSTANCE = new EmptyItems();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
