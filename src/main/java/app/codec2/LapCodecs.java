/*
 * Provides the two shared lap codecs: kind 0 reads and writes LapTimer nodes, and kind 1 reads and
 * writes Stopwatch nodes.
 */
package app.codec2;

public abstract class LapCodecs {
    public static final LapTimerCodec lapTimerSerializer;
    public static final LapTimerCodec stopwatchSerializer;

    static {
        stopwatchSerializer = new LapTimerCodec(1);
        lapTimerSerializer = new LapTimerCodec(0);
    }
}
