/*
 * Shows a label bound from Props, in a text color derived from the timer color, with a flag that
 * turns name display on or off. bind needs a color, and getDependentProps lists the color,
 * withName and label keys.
 */
package app.timer.dialog;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import util.Checks;
import app.job.ArgsBuilder;
import color.ArgbColor;
import db.TextContainerView;
import palette.ColorMapperImpl;

public final class TextLabelView extends TextContainerView {

    public final TimerView styles;

    public TextLabelView(TimerView styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public void bind(Props props, List keys, boolean animate) {
        Checks.requireParam(props, "props");
        Checks.requireParam(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        if (color == null) {
            return;
        }

        Boolean withName = (Boolean) props.get(PropKeys.withNameKey);
        // An absent withName prop counts as false rather than being passed on as null.
        setWithName(withName != null ? withName : false);
        setTextColor(((ColorMapperImpl) styles.store).textColorFor(color));
        // The text comes from labelKey, not textKey, which SeparatorView reads.
        setText((String) props.get(PropKeys.labelKey));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.toList(
                new Integer[] {PropKeys.colorKey, PropKeys.withNameKey, PropKeys.labelKey}
        );
    }

}
