/*
 * Progress stages NONE, WORK and COMPLETE, in declaration order.
 */
package app.status;

public enum ProgressState {

    NONE,
    WORK,
    COMPLETE

}
