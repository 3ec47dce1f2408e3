/*
 * Holds the one ButtonBlockEncoder that ElementDispatcher uses for timer4.TimerContract objects.
 */
package app.codec;

public abstract class ButtonEncoders {

    public static final ButtonBlockEncoder BUTTON_BLOCK_ENCODER = new ButtonBlockEncoder();

}
