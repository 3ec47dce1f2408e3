/*
 * Sorted set that keeps its elements in an ImmutableSortedList; the constructor stores that list
 * but does not keep the comparator it is given.
 */
package collect;

import java.io.Serializable;
import java.util.Comparator;

public class ImmutableSortedSetImpl extends ImmutableSortedSet implements Serializable {
   public final transient ImmutableSortedList elements;

   public ImmutableSortedSetImpl(RegularImmutableSortedList elements, Comparator comparator) {
      this.elements = elements;
      // Only touches the empty-set constants; the results are not kept.
      if (comparator == null) {
         int hashSlot = ImmutableSet.EMPTY_HASH_SLOT;
         Object[] emptyArray = RegularImmutableSet.EMPTY_ARRAY;
      } else {
         ImmutableSortedSetBase.forComparator(comparator);
      }
   }
}
