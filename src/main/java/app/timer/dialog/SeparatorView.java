/*
 * Shows text with a separator, both colored from the timer color through the style store and bound
 * from Props. bind needs a color, then sets the separator color, the text color and the text.
 * getDependentProps names the color and text keys.
 */
package app.timer.dialog;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import util.Checks;
import app.job.ArgsBuilder;
import color.ArgbColor;
import db.SeparatedTextView;
import palette.ColorMapperImpl;

public final class SeparatorView extends SeparatedTextView {

    public final TimerView styles;

    public SeparatorView(TimerView styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public void bind(Props props, List keys, boolean animate) {
        Checks.requireParam(props, "props");
        Checks.requireParam(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(PropKeys.colorKey);
        // With no color, the text is not updated either, even if textKey changed.
        if (color == null) {
            return;
        }

        setSeparatorColor(((ColorMapperImpl) styles.store).separatorColorFor(color));
        setTextColor(((ColorMapperImpl) styles.store).labelColorFor(color));
        // The text is null when textKey is absent.
        setText((String) props.get(PropKeys.textKey));
    }

    @Override
    public List<Integer> getDependentProps() {
        return ArgsBuilder.toList(new Integer[] {PropKeys.colorKey, PropKeys.textKey});
    }

}
