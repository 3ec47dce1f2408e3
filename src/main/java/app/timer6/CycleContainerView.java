/*
 * Text container that hosts a cycle icon child and places it in the top area computed by
 * ViewGeometry. Binding props tints the child, passes on the cycle count and records whether a
 * name is shown, then repositions the child. onLayout repositions it again, so the child follows
 * both prop changes and size changes.
 */
package app.timer6;

import android.content.Context;
import android.graphics.Rect;

import app.boards.Props;
import app.boards.ViewGeometry;
import palette.ColorMapperImpl;
import app.job.ArgsBuilder;
import util.Checks;
import db.TextContainerView;

import color.ArgbColor;

import java.util.List;

public final class CycleContainerView extends TextContainerView
{
    public final TimerView timer;
    public final CycleIconView cycleView;
    public final ViewGeometry rectCalculator;
    /**
     * Last bound name flag, false until bound; it picks which top rect the cycle icon gets.
     */
    public boolean hasName;

    public CycleContainerView(TimerView timer, Context context)
    {
        super(context);

        this.timer = timer;

        rectCalculator = new ViewGeometry(this);
        cycleView = new CycleIconView(context);

        addView(cycleView);
    }

    @Override
    public final void bindProps(Props props, List keys, boolean isInitial)
    {
        Checks.checkNotNullParameter(props,"props");
        Checks.checkNotNullParameter(keys,"keys");
        ArgbColor baseColor = (ArgbColor)props.get(PropKeys.colorKey);
        if (baseColor != null)
        {
            // Cycle view
            CycleIconView cycleView = this.cycleView;
            // Color
            cycleView.setTintColor(((ColorMapperImpl)timer.colorResolver).tint(baseColor));
            // Cycle
            cycleView.setCycle((Integer)props.get(PropKeys.cycleKey));
            // Has name
            Boolean hasNameValue = (Boolean)props.get(PropKeys.hasNameKey);
            // An unset name flag counts as no name.
            hasName = hasNameValue == null? false: hasNameValue;
            // Layout the view
            layoutCycleView();
        }
    }

    @Override
    public List<Integer> getDependentProps()
    {
        return ArgsBuilder.toList(PropKeys.colorKey, PropKeys.hasNameKey, PropKeys.cycleKey);
    }

    public final void layoutCycleView()
    {
        // Before the first layout the size is zero and no rect can be computed, so placement waits
        // for onLayout.
        if (getWidth() != 0 && getHeight() != 0)
        {
            Rect rect = rectCalculator.getTopRect(hasName);
            cycleView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The base layout runs first, then the cycle icon is placed over it.
        super.onLayout(changed, left, top, right, bottom);
        layoutCycleView();
    }
}
