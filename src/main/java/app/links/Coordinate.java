/*
 * Immutable three-component point that serves as a link entry's optional geometry, exposed with a
 * static codec object and registry beside it.
 */
package app.links;

import registry.Registry;
import codec.RuleCodec;

public final class Coordinate {

   public final double x;
   public final double y;
   public final double z;
   public static final RuleCodec CREATOR;
   public static final Registry DESCRIPTOR;

   static {
      CREATOR = new RuleCodec(19, 0);
      DESCRIPTOR = new Registry(5);
   }

   public Coordinate(double x, double y, double z) {
      super();
      this.x = x;
      this.y = y;
      this.z = z;
   }
}
