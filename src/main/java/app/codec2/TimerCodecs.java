/*
 * Provides the shared codec instances. Kind 0 pairs the IntervalTimer codec with its item codec,
 * and kind 1 pairs the SteppedTimer codec with its item codec. TimerCodecBase picks the item codec
 * whose kind matches the timer codec's kind.
 */
package app.codec2;

public abstract class TimerCodecs {
    public static final TimerCodec intervalTimerSerializer;
    public static final ItemCodec intervalItemSerializer;
    public static final TimerCodec steppedTimerSerializer;
    public static final ItemCodec steppedItemSerializer;

    static {
        intervalTimerSerializer = new TimerCodec(0);
        intervalItemSerializer = new ItemCodec(0);
        steppedTimerSerializer = new TimerCodec(1);
        steppedItemSerializer = new ItemCodec(1);
    }
}
