/*
 * Item holding a list plus a count that is never checked against the list's size.
 */
package app.model3;

import java.util.List;

public final class ItemGroup implements Item {
   public final int count;
   public final List items;

   public ItemGroup(int count, List items) {
      this.items = items;
      this.count = count;
   }
}
