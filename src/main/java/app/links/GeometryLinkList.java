/*
 * Keeps a list of record links, each paired with an optional Coordinate, and presents it both as a
 * link collection and as a chart series. Links enter with geometry through addLink, or without it
 * through setItems, which replaces everything. updateGeometry later swaps the Coordinate on a
 * matching entry. getItems returns the bare links in EntryComparator order, while export returns
 * PointLink objects in stored order. Point3's third component s is stored as Coordinate z and
 * comes back as Point3's third argument, so the two types convert both ways.
 */
package app.links;

import app.chart2.ChartSeries;
import app.chart2.Point3;
import app.chart2.PointLink;
import util.Checks;
import collections.CollectionUtils;
import collections.ListUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import records.RecordRef;

public final class GeometryLinkList implements LinkCollection, ChartSeries {

   /**
    * Holds LinkEntry objects in the order added. It is public so LinkSerializer can assign it
    * directly after using the no-setup constructor.
    */
   public ArrayList entries;

   public GeometryLinkList() {
      this.entries = new ArrayList();
   }

   // Leaves the list unset; the caller assigns it.
   public GeometryLinkList(int unused) {
   }

   @Override
   public final LinkCollection copy() {
      GeometryLinkList copy = new GeometryLinkList();
      copy.entries.clear();
      ArrayList targetEntries = copy.entries;
      ArrayList sourceEntries = this.entries;
      // Each entry is rebuilt, so replacing geometry on the copy leaves the original untouched.
      // The RecordRef and Coordinate objects themselves are shared, not cloned.
      ArrayList copiedEntries = new ArrayList(CollectionUtils.sizeOf(sourceEntries));
      Iterator iterator = sourceEntries.iterator();
      while (iterator.hasNext()) {
         LinkEntry entry = (LinkEntry) iterator.next();
         copiedEntries.add(new LinkEntry(entry.link, entry.geometry));
      }
      targetEntries.addAll(copiedEntries);
      return copy;
   }

   @Override
   public final ArrayList getItems() {
      // Example: geometries (1,2), none, (0,2) and (5,1) come out as none, (5,1), (0,2), (1,2).
      // Entries without geometry come first, then entries by y and then by x; only the links are
      // returned.
      Iterable sortedEntries = (Iterable) ListUtils.sorted(this.entries, new EntryComparator());
      ArrayList links = new ArrayList(CollectionUtils.sizeOf(sortedEntries));
      Iterator iterator = sortedEntries.iterator();
      while (iterator.hasNext()) {
         links.add(((LinkEntry) iterator.next()).link);
      }
      return links;
   }

   @Override
   public final void setItems(List list) {
      Checks.checkNotNull(list, "list");
      Iterable links = (Iterable) list;
      ArrayList newEntries = new ArrayList(CollectionUtils.sizeOf(links));
      Iterator iterator = links.iterator();
      while (iterator.hasNext()) {
         // Any previous geometry is dropped, because every link becomes an entry with null
         // geometry. A null element fails the not-null check in LinkEntry's constructor.
         newEntries.add(new LinkEntry(((RecordRef) iterator.next()), null));
      }
      this.entries = new ArrayList(newEntries);
   }

   @Override
   public final int getCount() {
      return this.entries.size();
   }

   public final void addLink(RecordRef recordRef, Point3 point) {
      // A null point adds the link without geometry. The same link added twice gives two entries.
      LinkEntry entry = new LinkEntry(recordRef, point != null ? new Coordinate(point.x, point.y, point.s) : null);
      this.entries.add(entry);
   }

   public final ArrayList export() {
      ArrayList sourceEntries = this.entries;
      ArrayList pointLinks = new ArrayList(CollectionUtils.sizeOf(sourceEntries));
      Iterator iterator = sourceEntries.iterator();
      while (iterator.hasNext()) {
         LinkEntry entry = (LinkEntry) iterator.next();
         RecordRef link = entry.link;
         Coordinate coordinate = entry.geometry;
         // Output follows stored order, not the sorted order of getItems. An entry without
         // geometry yields a PointLink with a null point.
         pointLinks.add(new PointLink(link, coordinate != null ? new Point3(coordinate.x, coordinate.y, coordinate.z) : null));
      }
      return pointLinks;
   }

   @Override
   public final void flush() {
      // Copies share these RecordRef objects, so flushing one collection also clears the source on
      // the other's links.
      Iterator iterator = this.entries.iterator();
      while (iterator.hasNext()) {
         ((LinkEntry) iterator.next()).link.source = null;
      }
   }

   // Replaces the geometry of the first entry holding the given link, if any.
   public final void updateGeometry(RecordRef recordRef, Point3 point) {
      // Only the first entry whose link is equal under equalsSafe is changed. When nothing
      // matches, the call does nothing.
      Iterator iterator = this.entries.iterator();
      LinkEntry match = null;
      while (iterator.hasNext()) {
         LinkEntry candidate = (LinkEntry) iterator.next();
         if (Checks.equalsSafe(candidate.link, recordRef)) {
            match = candidate;
            break;
         }
      }
      if (match != null) {
         // A null point removes the geometry, which moves the entry to the front of getItems.
         match.geometry = point != null ? new Coordinate(point.x, point.y, point.s) : null;
      }
   }
}
