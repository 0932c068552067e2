// Stands in for the language runtime's enum-entries list: a fixed list over an enum's values.
package E5;

import java.util.AbstractList;

public class b_2<E> extends AbstractList<E> {
    final E[] a;

    @SafeVarargs
    public b_2(E... values) {
        a = values;
    }

    @Override
    public E get(int index) {
        return a[index];
    }

    @Override
    public int size() {
        return a.length;
    }
}
