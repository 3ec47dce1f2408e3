/*
 * Implements the NavigableSet views of an immutable sorted set by casting itself to
 * RegularImmutableSortedSet and slicing its element list with headIndex, tailIndex and
 * createSubset. The comparator is fixed at construction, descendingSet builds a reversed copy once
 * and links the two sets both ways, and the poll methods throw because the set cannot change. The
 * navigation methods therefore only work on a RegularImmutableSortedSet instance.
 */
package collect;

import java.util.Collections;
import java.util.Comparator;
import java.util.NavigableSet;
import java.util.SortedSet;

public abstract class ImmutableSortedSetBase extends ImmutableSet implements NavigableSet, SortedIterable {
    public final transient Comparator comparator;
    public transient ImmutableSortedSetBase descendingCache;

    public ImmutableSortedSetBase(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Empty sets under natural ordering share NATURAL_EMPTY; any other comparator gets a new empty
     * set over the shared empty list.
     */
    public static RegularImmutableSortedSet forComparator(Comparator comparator) {
        if (NaturalOrdering.INSTANCE.equals(comparator)) {
            return RegularImmutableSortedSet.NATURAL_EMPTY;
        }
        return new RegularImmutableSortedSet(RegularImmutableList.EMPTY, comparator);
    }

    @Override // java.util.SortedSet, java.util.NavigableSet, collect.SortedIterable
    public final Comparator comparator() {
        return this.comparator;
    }

    @Override // java.util.NavigableSet
    public final NavigableSet descendingSet() {
        ImmutableSortedSetBase descending;
        ImmutableSortedSetBase immutableSortedSetBase = this.descendingCache;
        if (immutableSortedSetBase != null) {
            return immutableSortedSetBase;
        }
        RegularImmutableSortedSet regularImmutableSortedSet = (RegularImmutableSortedSet) this;
        Comparator forward = regularImmutableSortedSet.comparator;
        Comparator reversed = Collections.reverseOrder(forward);
        if (regularImmutableSortedSet.isEmpty()) {
            descending = forComparator(reversed);
        } else {
            descending = new RegularImmutableSortedSet(regularImmutableSortedSet.elements.reverse(), reversed);
        }
        // Linking both caches means descendingSet().descendingSet() returns this same instance,
        // and later calls return the cached set instead of reversing again.
        this.descendingCache = descending;
        descending.descendingCache = this;
        return descending;
    }

    @Override // java.util.NavigableSet
    public final NavigableSet headSet(Object obj, boolean z) {
        // getClass rejects a null bound with NullPointerException before any index lookup.
        obj.getClass();
        RegularImmutableSortedSet regularImmutableSortedSet = (RegularImmutableSortedSet) this;
        return regularImmutableSortedSet.createSubset(0, regularImmutableSortedSet.headIndex(obj, z));
    }

    @Override // java.util.NavigableSet, java.util.SortedSet
    public final SortedSet headSet(Object obj) {
        obj.getClass();
        RegularImmutableSortedSet regularImmutableSortedSet = (RegularImmutableSortedSet) this;
        // Without an inclusive flag, headSet excludes the bound and tailSet includes it, matching
        // SortedSet's half-open ranges.
        return regularImmutableSortedSet.createSubset(0, regularImmutableSortedSet.headIndex(obj, false));
    }

    @Override // java.util.NavigableSet
    public final Object pollFirst() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.NavigableSet
    public final Object pollLast() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.SortedSet, java.util.NavigableSet
    public final SortedSet subSet(Object obj, Object obj2) {
        // The two-argument form is the half-open range [obj, obj2): lower bound included, upper
        // excluded.
        return subSet(obj, true, obj2, false);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet tailSet(Object obj, boolean z) {
        obj.getClass();
        RegularImmutableSortedSet regularImmutableSortedSet = (RegularImmutableSortedSet) this;
        return regularImmutableSortedSet.createSubset(regularImmutableSortedSet.tailIndex(obj, z), regularImmutableSortedSet.elements.size());
    }

    @Override // java.util.NavigableSet, java.util.SortedSet
    public final SortedSet tailSet(Object obj) {
        obj.getClass();
        RegularImmutableSortedSet regularImmutableSortedSet = (RegularImmutableSortedSet) this;
        return regularImmutableSortedSet.createSubset(regularImmutableSortedSet.tailIndex(obj, true), regularImmutableSortedSet.elements.size());
    }

    @Override // java.util.NavigableSet
    public final RegularImmutableSortedSet subSet(Object obj, boolean z, Object obj2, boolean z2) {
        obj.getClass();
        obj2.getClass();
        // A lower bound above the upper bound under this set's comparator throws
        // IllegalArgumentException; equal bounds are allowed.
        if (this.comparator.compare(obj, obj2) > 0) {
            throw new IllegalArgumentException();
        }
        RegularImmutableSortedSet regularImmutableSortedSet = (RegularImmutableSortedSet) this;
        // The range is cut in two steps, first the tail from the lower bound, then the head of
        // that tail up to the upper bound, so head indices are computed on the tail's own
        // elements.
        RegularImmutableSortedSet tail = regularImmutableSortedSet.createSubset(regularImmutableSortedSet.tailIndex(obj, z), regularImmutableSortedSet.elements.size());
        return tail.createSubset(0, tail.headIndex(obj2, z2));
    }
}
