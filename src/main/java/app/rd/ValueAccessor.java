/*
 * Strategy that reads one value from a reader or writes one to a writer.
 */
package app.rd;

public interface ValueAccessor {
   Object read(ValueReader reader);

   void write(Object value, ValueWriter writer);
}
