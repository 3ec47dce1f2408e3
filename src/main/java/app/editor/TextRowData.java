/*
 * Immutable bundle of a settings node, title, subtitle and int color for a text row, built by
 * IntervalRowView for timer settings.
 */
package app.editor;

import app.editor3.SettingsBase;

public final class TextRowData {

    public final SettingsBase node;
    public final String title;
    public final String subtitle;
    public final int color;

    public TextRowData(SettingsBase node, String title, String subtitle, int color) {
        this.node = node;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
    }
}
