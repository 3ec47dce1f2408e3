/*
 * Wraps an iterator so callers can read through it but cannot remove through it; every read goes
 * straight to inner.
 */
package collections;

import java.util.Iterator;

/**
 * Read-only view of another iterator: it hands on hasNext and next, and refuses remove.
 */
public final class WrappedIterator implements Iterator {
    public final Iterator inner;

    public WrappedIterator(Iterator inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Object next() {
        return inner.next();
    }

    @Override
    public void remove() {
        // The inner iterator is never touched, so its collection stays unchanged.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
