package app.links;

import java.util.Comparator;

// Orders entries without geometry first, then by y and then by x.
public final class EntryComparator implements Comparator {

   @Override
   public final int compare(Object obj, Object obj1) {
      LinkEntry entry = (LinkEntry) obj;
      LinkEntry entry1 = (LinkEntry) obj1;
      // Two entries without geometry compare as equal; entries with equal y fall back to x.
      return Integer.valueOf(entry.geometry != null ? entry1.geometry != null ? entry.geometry.y == entry1.geometry.y ? Double.compare(entry.geometry.x, entry1.geometry.x) : Double.compare(entry.geometry.y, entry1.geometry.y) : 1 : entry1.geometry != null ? -1 : 0);
   }
}
