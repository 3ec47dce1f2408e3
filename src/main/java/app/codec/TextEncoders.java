/*
 * Holds the shared TextBlockEncoder that ElementDispatcher uses for timer.model2.TimerContract
 * objects.
 */
package app.codec;

public abstract class TextEncoders {

    public static final TextBlockEncoder TEXT_BLOCK_ENCODER = new TextBlockEncoder();

}
