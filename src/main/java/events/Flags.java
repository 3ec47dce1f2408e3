/*
 * Declares three boolean status queries; no behaviour is defined here.
 */
package events;

public interface Flags {
    boolean isReady();

    boolean isAttached();

    boolean isPaused();
}
