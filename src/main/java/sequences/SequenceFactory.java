package sequences;

import java.util.Iterator;

public final class SequenceFactory {
    /** Wraps the iterator; the sequence can be iterated once. */
    public static ItemSequence fromIterator(Iterator iterator) {
        return () -> iterator;
    }
}
