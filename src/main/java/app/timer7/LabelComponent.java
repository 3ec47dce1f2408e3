/*
 * Shows StatusView's mark text in the theme's mark color, and tells the TextContainerView base
 * whether a name is present; it reacts to the color, has-name and mark-text keys.
 */
package app.timer7;

import android.content.Context;

import java.util.List;

import app.boards.Props;
import db.TextContainerView;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class LabelComponent extends TextContainerView {

    public final StatusView owner;

    public LabelComponent(StatusView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public List<Integer> getDependentProps() {
        return z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.hasNameKey, PropKeys.markTextKey});
    }

    @Override
    public final void onPropsChanged(Props props, List<Integer> keys, boolean isInitializing) {
        x7.a_2.j(props, "props");
        x7.a_2.j(keys, "keys");

        ArgbColor colorProp = (ArgbColor) props.get(PropKeys.colorKey);
        if (colorProp == null) { return; }

        Boolean hasNameProp = (Boolean) props.get(PropKeys.hasNameKey);
        // hasNameKey is written by StatusView.setName; before any name is set it is absent and
        // counts as false.
        boolean hasName = hasNameProp != null ? hasNameProp : false;

        setWithName(hasName);

        setTextColor(((ColorMapperImpl) owner.theme).markColor(colorProp));
        setText((String) props.get(PropKeys.markTextKey));
    }

}
