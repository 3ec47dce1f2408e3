/*
 * A plain holder of parcelled view settings with no behavior. The boxed Integer and Boolean fields
 * stay null while unset, so null means absent. The int fields start at 0, and the String and
 * Locale fields start at null.
 */
package app.settings;

import java.util.Locale;

/**
 * A parcelled view state of many optional settings, filled field by field by
 * SwitchingParcelCreator case 14 (in the order it reads them); nothing in the app writes one.
 */
public final class SettingsState {
    /**
     * level, radius, stroke, shadow, weight and helpText are primitive ints, so an unread one
     * cannot be told apart from a stored 0.
     */
    public int level;
    public Integer border;
    public Integer padding;
    public Integer paddingStart;
    public Integer paddingEnd;
    public Integer paddingTop;
    public Integer paddingBottom;
    public Integer margin;
    public int radius;
    public String contentDescription;
    public int stroke;
    public int shadow;
    public int weight;
    public String notes;
    public String info;
    public int helpText;
    public Integer minHeight;
    public Integer maxLines;
    public Integer lineSpacing;
    public Integer channel;
    public Integer id;
    public Integer min;
    public Integer max;
    public Integer group;
    public Integer spacingStart;
    public Integer spacingEnd;
    public Boolean enabled;
    public Locale locale;
    public Boolean autoAdjust;

    /**
     * Every field keeps its default until the reader sets it.
     */
    public SettingsState(int unused) {
    }
}
