/*
 * Shows the timer's name with a separator in StatusView; one color prop yields two theme colors,
 * one for the separator and one for the text.
 */
package app.timer7;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import db.SeparatedTextView;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class SeparatorLabelComponent extends SeparatedTextView {

    public final StatusView owner;

    public SeparatorLabelComponent(StatusView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public List<Integer> getDependentProps() {
        return z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.nameKey});
    }

    @Override
    public final void onPropsChanged(Props props, List<Integer> keys, boolean isInitializing) {
        x7.a_2.j(props, "props");
        x7.a_2.j(keys, "keys");

        ArgbColor colorProp = (ArgbColor) props.get(PropKeys.colorKey);
        if (colorProp == null) { return; }

        setSeparatorColor(((ColorMapperImpl) owner.theme).separatorColor(colorProp));
        setTextColor(((ColorMapperImpl) owner.theme).nameColor(colorProp));
        // A null or absent name is passed through as is; only a missing color stops the update,
        // leaving the old colors and text on screen.
        setText((String) props.get(PropKeys.nameKey));
    }

}
