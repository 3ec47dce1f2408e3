/*
 * Iterates exactly one element: hasNext is true until next returns it once, after which next
 * throws NoSuchElementException.
 */
package collect;

import java.util.NoSuchElementException;

public final class SingletonIterator extends UnmodifiableIterator {
   public final Object element;
   public boolean consumed;

   public SingletonIterator(Object element) {
      this.element = element;
   }

   @Override 
   public final boolean hasNext() {
      return !this.consumed;
   }

   @Override 
   public final Object next() {
      if (this.consumed) {
         throw new NoSuchElementException();
      } else {
         this.consumed = true;
         return this.element;
      }
   }
}
