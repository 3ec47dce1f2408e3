/*
 * Orders Comparable values by their own compareTo; a null argument throws NullPointerException
 * from getClass and a non-Comparable one fails the cast.
 */
package collect;

import java.io.Serializable;

public final class NaturalOrdering extends Ordering implements Serializable {
   public static final NaturalOrdering INSTANCE = new NaturalOrdering();

   @Override
   public final int compare(Object a, Object b) {
      Comparable left = (Comparable) a;
      Comparable right = (Comparable) b;
      left.getClass();
      right.getClass();
      return left.compareTo(right);
   }

   @Override 
   public final String toString() {
      return "Ordering.natural()";
   }
}
