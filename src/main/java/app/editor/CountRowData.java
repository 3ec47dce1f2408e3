/*
 * Immutable bundle of a settings node, an int value and an int color, handed to a count row.
 */
package app.editor;

import app.editor3.SettingsBase;

public final class CountRowData {

    public final SettingsBase node;
    public final int value;
    public final int color;

    public CountRowData(SettingsBase node, int value, int color) {
        this.node = node;
        this.value = value;
        this.color = color;
    }
}
