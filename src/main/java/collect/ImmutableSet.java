/*
 * Builds immutable hash sets from arrays and supplies set-wide equality and hashing. of
 * deduplicates elements into an open-addressed power-of-two table sized by chooseTableSize, then
 * returns the shared empty set, a SingletonImmutableSet or a RegularImmutableSet, rebuilding with
 * a smaller table when duplicates leave the first one oversized.
 */
package collect;

import app.job.ArgsBuilder;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int EMPTY_HASH_SLOT;
    public transient ImmutableList asListCache;

    static {
        EMPTY_HASH_SLOT = 0;
    }

    /**
     * Returns a power of two whose 70% load still fits setSize: for 5, highestOneBit(4)<<1 is 8
     * and 5.6 covers 5, giving 8; for 6, 5.6 falls short and doubles to 16. Large sizes cap at
     * 2^30, and 2^30 or more throws.
     */
    public static int chooseTableSize(int setSize) {
        int tableSize = Math.max(setSize, 2);
        if (tableSize < 751619276) {
            int tableSizeCandidate = Integer.highestOneBit(tableSize - 1) << 1;
            while (tableSizeCandidate * 0.7d < tableSize) {
                tableSizeCandidate <<= 1;
            }
            return tableSizeCandidate;
        }
        boolean withinLimit = false;
        if (tableSize < 1073741824) {
            withinLimit = true;
        }
        if (withinLimit) {
            return 1073741824;
        }
        throw new IllegalArgumentException("collection too large");
    }

    /**
     * Reads the first n elements and rewrites the caller's array in place: unique elements are
     * packed to the front and slots from uniques to n are nulled; a null element throws with its
     * index.
     */
    public static ImmutableSet of(int n, Object... elements) {
        if (n != 0) {
            if (n != 1) {
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;
                for (int i = 0; i < n; i++) {
                    final Object objElem = elements[i];
                    if (objElem != null) {
                        final int objHash = objElem.hashCode();
                        // Probing starts at the spread hash and steps by one; masking with
                        // tableSize-1 wraps the index because the table size is a power of two.
                        int hash = ArgsBuilder.spreadHash(objHash);
                        while (true) {
                            int index = hash & mask;
                            final Object keyAtHash = table[index];
                            if (keyAtHash == null) {
                                elements[uniques] = objElem;
                                table[index] = objElem;
                                hashCode += objHash;
                                uniques++;
                                break;
                            } else if (keyAtHash.equals(objElem)) {
                                break;
                            } else {
                                hash++;
                            }
                        }
                    } else {
                        throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
                    }
                }
                Arrays.fill(elements, uniques, n, null);
                if (uniques == 1) {
                    final Object single = elements[0];
                    Objects.requireNonNull(single);
                    return new SingletonImmutableSet(single);
                } else if (chooseTableSize(uniques) < tableSize / 2) {
                    return of(uniques, elements);
                } else {
                    int length = elements.length;
                    Object[] storedElements = elements;
                    // The array is trimmed only when under three quarters is used: with length 8,
                    // 5 uniques is below 4+2 and is copied, while 6 keeps the whole array.
                    if (uniques < (length >> 1) + (length >> 2)) {
                        storedElements = Arrays.copyOf(elements, uniques);
                    }
                    return new RegularImmutableSet(hashCode, mask, uniques, storedElements, table);
                }
            } else {
                final Object key = elements[0];
                Objects.requireNonNull(key);
                return new SingletonImmutableSet(key);
            }
        } else {
            return RegularImmutableSet.EMPTY;
        }
    }

    @Override 
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        // The summed hash matches hashCode, so differing hashes prove two RegularImmutableSets
        // unequal without scanning; a NullPointerException or ClassCastException from the other
        // set counts as not equal.
        if (other instanceof ImmutableSet && this instanceof RegularImmutableSet) {
            final ImmutableSet immutableSet = (ImmutableSet) other;
            if (immutableSet instanceof RegularImmutableSet && hashCode() != other.hashCode()) {
                return false;
            }
        }
        if (other instanceof Set) {
            Set set = (Set) other;
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {
            }
        }
        return false;
    }

    @Override 
    public int hashCode() {
        int hashCode = 0;
        for (final Object element : this) {
            hashCode += element != null ? element.hashCode() : 0;
        }
        return hashCode;
    }
}
