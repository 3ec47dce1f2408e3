/*
 * Asked for its items, the sequence hands out a new iterator on each call.
 */
package sequence;

import java.util.Iterator;

/**
 * A lazily produced sequence of items, read through a fresh iterator each time.
 */
public interface ItemSequence {
    Iterator iterator();
}
