/*
 * Hosts a TickRingView inside a FlipContainer and keeps its tint and icon flag in step with
 * StatusView's color and withIcon props.
 */
package app.timer7;

import android.content.Context;

import java.util.List;

import app.boards.FlipContainer;
import app.boards.Props;
import palette.ColorMapperImpl;
import color.ArgbColor;
import app.job.z_2;

public final class TickIconContainer extends FlipContainer {

    public final StatusView owner;

    public final TickRingView tickView;

    public TickIconContainer(StatusView owner, Context context) {
        super(context);
        this.owner = owner;
        // The ring shares this container's context and is added as its only child here, so this
        // container lays it out.
        this.tickView = new TickRingView(context);
        addView(this.tickView);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        // updateAllChildren runs first on every layout pass, then the ring is laid out to the
        // container's full width and height.
        updateAllChildren();
        int width = getWidth();
        int height = getHeight();

        TickRingView tickView = this.tickView;
        tickView.layout(0, 0, width, height);
    }

    @Override
    public List<Integer> getDependentProps() {
        return z_2.e0(new Integer[]{PropKeys.colorKey, PropKeys.withIconKey});
    }

    @Override
    public final void onPropsChanged(Props props, List<Integer> keys, boolean isInitializing) {
        x7.a_2.j(props, "props");
        x7.a_2.j(keys, "keys");

        ArgbColor colorProp = (ArgbColor) props.get(PropKeys.colorKey);
        if (colorProp == null) { return; }

        // The tint comes from the owner's theme accent for the current color prop; withIcon may be
        // null, and while it is, the ring draws nothing.
        Integer color = ((ColorMapperImpl) owner.theme).accentColor(colorProp);
        TickRingView tickView = this.tickView;
        tickView.setTintColor(color);
        tickView.setWithIcon((Boolean) props.get(PropKeys.withIconKey));
    }

}
