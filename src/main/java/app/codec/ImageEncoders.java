/*
 * Holds the shared ProgressBlockEncoder and the VisibilityEncoder it uses for interval entries.
 */
package app.codec;

public abstract class ImageEncoders {

    public static final ProgressBlockEncoder PROGRESS_BLOCK_ENCODER = new ProgressBlockEncoder();
    public static final VisibilityEncoder VISIBILITY_ENCODER = new VisibilityEncoder();

}
