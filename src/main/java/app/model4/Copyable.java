/*
 * Contract for objects that can produce a copy of themselves; FACTORY points to the shared Codecs
 * instance.
 */
package app.model4;

public interface Copyable {
    Codecs FACTORY = Codecs.INSTANCE;

    Copyable copy();
}
