/*
 * Holds the kind that TimerCodecBase reads for item nodes: 0 selects IntervalTimer tags, and any
 * other value selects SteppedTimer tags.
 */
package app.codec2;

public final class ItemCodec extends TimerCodecBase {
    public final int kind;

    public ItemCodec(int kind) {
        this.kind = kind;
    }
}
