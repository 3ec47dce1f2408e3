/*
 * Pairs a required record link with an optional Coordinate that can be replaced. A null link is
 * rejected when the entry is built.
 */
package app.links;

import util.Checks;
import codecs.Codec;
import records.RecordRef;
import registry.Registry;

public final class LinkEntry {

   public static final Codec CREATOR;
   public static final Registry DESCRIPTOR;
   public final RecordRef link;
   /**
    * Left non-final so updateGeometry can replace it. Null means the entry has no geometry.
    */
   public Coordinate geometry;

   static {
      CREATOR = new Codec(18, 0);
      DESCRIPTOR = new Registry(4);
   }

   public LinkEntry(RecordRef link, Coordinate geometry) {
      Checks.checkNotNull(link, "link");
      this.link = link;
      this.geometry = geometry;
   }
}
