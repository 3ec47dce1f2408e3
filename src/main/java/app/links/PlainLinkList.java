/*
 * Holds plain record links with no geometry and serves them as a list-board item. Items are copied
 * in and out, so callers never hold the internal list. flush clears the source on each link.
 */
package app.links;

import app.chart2.ListBoardItem;
import util.Checks;
import collections.ListUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import records.RecordRef;

public final class PlainLinkList implements LinkCollection, ListBoardItem {

   public ArrayList links;

   public PlainLinkList() {
      this.links = new ArrayList();
   }

   // Leaves the list unset; the caller assigns it.
   public PlainLinkList(int unused) {
   }

   @Override
   public final LinkCollection copy() {
      PlainLinkList copy = new PlainLinkList();
      copy.links.clear();
      // copyOf makes a new list, but the RecordRef objects in it are shared with the original.
      copy.links.addAll((Collection) ListUtils.copyOf(this.links));
      return copy;
   }

   @Override
   public final ArrayList getItems() {
      // Returns a fresh list in stored order, with no sorting.
      return new ArrayList(this.links);
   }

   @Override
   public final void setItems(List list) {
      Checks.checkNotNull(list, "list");
      this.links = new ArrayList(list);
   }

   @Override
   public final int getCount() {
      return this.links.size();
   }

   @Override
   public final void flush() {
      Iterator iterator = this.links.iterator();
      // Copies share these links, so a flush here also clears them in any copy.
      while (iterator.hasNext()) {
         ((RecordRef) iterator.next()).source = null;
      }
   }
}
