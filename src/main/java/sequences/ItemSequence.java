package sequences;

import java.util.Iterator;

/** A sequence of items. */
public interface ItemSequence {
    Iterator iterator();
}
