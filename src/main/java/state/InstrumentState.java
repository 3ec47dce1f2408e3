/*
 * Immutable holder built once per row: the constructor copies its five arguments into public final
 * fields and types value and name only on the way in.
 */
package state;

import app.model2.Value;

/**
 * What a widget row shows of an instrument: its stage, the colour of its progress mark, the value
 * (a time, a start date or an amount), its name and the colour of its texts.
 */
public final class InstrumentState {
    public final Object stage;
    public final int color;
    public final Object value;
    public final Object name;
    public final int textColor;

    /**
     * value and name are widened to Object, so readers must cast them back.
     */
    public InstrumentState(Object stage, int color, Value value, String name, int textColor) {
        this.stage = stage;
        this.color = color;
        this.value = value;
        this.name = name;
        this.textColor = textColor;
    }
}
