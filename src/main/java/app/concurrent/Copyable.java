/*
 * Declares one operation, copy, which returns another Copyable.
 */
package app.concurrent;

public interface Copyable {
    Copyable copy();
}
