/*
 * Marker type identifying context elements; it declares no members.
 */
package app.coroutine.context;

public interface Key {
}
