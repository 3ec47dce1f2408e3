/*
 * Holds the shared ListEncoder that ElementDispatcher uses for WorkStateContract objects.
 */
package app.codec;

public abstract class ProgressEncoders {

    public static final ListEncoder LIST_ENCODER = new ListEncoder();

}
