/*
 * Carries the kind that LapTimerCodecBase switches on to choose between the LapTimer and Stopwatch
 * class tags.
 */
package app.codec2;

public final class LapTimerCodec extends LapTimerCodecBase {
    public final int kind;

    public LapTimerCodec(int kind) {
        this.kind = kind;
    }
}
