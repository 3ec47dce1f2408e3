/*
 * Holds up to three alternative time faces and works with the one matching the TEMPLATE prop. It
 * forwards the icon flag, name, colour and time to that face. Each face is requested through
 * FlipContainer.ensureChild under its own id, with a flag telling whether it matches the template.
 * A FaceFactory builds the face when needed, and new children are sized to the whole container as
 * they attach.
 */
package app.clock;

import android.content.Context;
import android.view.View;

import app.boards.FlipContainer;
import app.boards.Props;
import app.clock2.ClockItem;
import app.clock2.ClockView;
import app.clock2.CompactTimerView;
import app.clock2.DayTime;
import app.clock2.TimerCardView;
import app.clockstyle.ClockFace;
import app.job.ArgsBuilder;
import util.Checks;
import color.ArgbColor;

import java.util.List;

public final class TimeComplication extends FlipContainer {

    /**
     * Child ids passed to ensureChild: 1 for the general face, 2 for analog and 3 for digital.
     */
    public final int generalId;
    public final int analogId;
    public final int digitalId;

    public TimeComplication(Context context) {
        super(context);
        generalId = 1;
        analogId = 2;
        digitalId = 3;
    }

    @Override
    public final void onPropsChanged(
            Props props,
            List keys,
            boolean initial
    ) {
        Checks.checkParameter(props, "props");
        Checks.checkParameter(keys, "keys");

        ArgbColor color = (ArgbColor) props.get(ClockProps.COLOR);
        if (color == null) { return; }
        ClockFace clockStyle = (ClockFace) props.get(ClockProps.TEMPLATE);
        // Both COLOR and TEMPLATE must be set before any face is requested.
        if (clockStyle == null) { return; }

        boolean z = clockStyle == ClockFace.GENERAL;
        // Factory kind 2 builds a CompactTimerView, kind 0 a ClockView from app.clock2 and kind 1
        // a TimerCardView.
        FaceFactory factory = new FaceFactory(this, 2);
        ClockItem clock1 = (CompactTimerView) FlipContainer.ensureChild(this, generalId, z, factory);

        boolean z3 = clockStyle == ClockFace.ANALOG;
        FaceFactory factory2 = new FaceFactory(this, 0);
        ClockItem clock2 = (ClockView) FlipContainer.ensureChild(this, analogId, z3, factory2);

        boolean z4 = clockStyle == ClockFace.DIGITAL;
        FaceFactory factory3 = new FaceFactory(this, 1);
        ClockItem clock3 = (TimerCardView) FlipContainer.ensureChild(this, digitalId, z4, factory3);

        // The first non-null result, in the order general, analog, digital, receives the props. If
        // all three are null, nothing is forwarded.
        ClockItem clockItem = clock1 == null ? clock2 : clock1;
        if (clockItem == null) {
            clockItem = clock3;
        }
        if (clockItem != null) {
            Boolean icon = (Boolean) props.get(ClockProps.WITH_ICON);
            clockItem.setWithIcon(icon);
        }
        if (clockItem != null) {
            String name = (String) props.get(ClockProps.NAME);
            clockItem.setName(name);
        }
        if (clockItem != null) {
            clockItem.setColor(color);
        }
        if (clockItem != null) {
            DayTime time = (DayTime) props.get(ClockProps.TIME);
            clockItem.setTime(time);
        }
    }

    @Override
    public final void onChildAttached(View view, int i) {
        Checks.checkParameter(view, "view");
        // Each face gets the container's full bounds as soon as it attaches.
        view.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    public List<Integer> getDependentProps() {
        // These five keys drive both the choice of face and the values forwarded to it.
        return ArgsBuilder.listOf(
                ClockProps.COLOR,
                ClockProps.WITH_ICON,
                ClockProps.NAME,
                ClockProps.TEMPLATE,
                ClockProps.TIME
        );
    }
}
