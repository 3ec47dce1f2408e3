/*
 * Holds the shared BarEncoder that ElementDispatcher uses for ProgressApi objects.
 */
package app.codec;

public abstract class LabelEncoders {

    public static final BarEncoder BAR_ENCODER = new BarEncoder();

}
