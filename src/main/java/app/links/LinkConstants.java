/*
 * Holds a shared instance and a kind-0 LinkSerializer, the one that reads and writes
 * LinkCollection values.
 */
package app.links;

public final class LinkConstants {

   public static final LinkConstants INSTANCE;
   public static final LinkSerializer SERIALIZER;

   static {
      INSTANCE = new LinkConstants();
      SERIALIZER = new LinkSerializer(0);
   }
}
