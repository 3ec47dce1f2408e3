/*
 * Builds an analog clock from four stacked children: a face, a day-phase marker, the hands and a
 * name label. Each ClockItem setter passes its value on to the children. A color goes through a
 * shared palette, which gives a tint for every child and a base color for the hands. A time goes
 * to the hands, and its phase goes to the phase marker. onLayout stretches the face and hands over
 * the whole view and places the marker and label in sub-rectangles from the geometry helper.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Rect;

import app.boards.ViewGeometry;
import app.timer.view.FittedTextView;
import app.ui.picker.BaseFrameLayout;
import color.ArgbColor;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import util.Checks;

public final class ClockView extends BaseFrameLayout implements ClockItem {
    public ArgbColor color;
    public final HandsView hands = new HandsView(getContext());
    public final ClockFaceView icon = new ClockFaceView(getContext());
    public final ViewGeometry layoutHelper = new ViewGeometry(this);
    public final PhaseView phaseView = new PhaseView(getContext());
    public final ColorResolver paletteProvider;
    public final FittedTextView nameLabel = new FittedTextView(getContext());

    public ClockView(Context context) {
        super(context);
        // Children are added in this order, which is the default ViewGroup drawing order, so the
        // face is drawn beneath and the label on top.
        addView(icon);
        addView(phaseView);
        addView(hands);
        addView(nameLabel);
        // Shared palette, created on first use.
        ColorResolver resolver = ColorMapperHolder.instance;
        // Reuses the process-wide palette in ColorMapperHolder; the first view to find it empty
        // creates one and stores it, so later clocks share that instance.
        if (resolver == null) {
            resolver = new ColorMapperImpl(getContext());
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        this.paletteProvider = resolver;
    }

    public ArgbColor getColor() {
        return this.color;
    }

    public String getName() {
        return this.nameLabel.getText();
    }

    public DayTime getTime() {
        return this.hands.getTime();
    }

    public Boolean getWithIcon() {
        return this.icon.getWithIcon();
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Face and hands cover the full view, so both work from the same center and radius.
        this.icon.layout(0, 0, getWidth(), getHeight());
        this.hands.layout(0, 0, getWidth(), getHeight());
        Rect mapRect = this.layoutHelper.mapRect(0.2d, 0.1d, 0.0d, -0.4d);
        this.phaseView.layout(mapRect.left, mapRect.top, mapRect.right, mapRect.bottom);
        Rect mapRect2 = this.layoutHelper.mapRect(0.9d, 0.34d, 0.0d, 0.5d);
        this.nameLabel.layout(mapRect2.left, mapRect2.top, mapRect2.right, mapRect2.bottom);
    }

    @Override
    public void setColor(ArgbColor argbColor) {
        // Returning on an unchanged color avoids pushing the same colors again to all four
        // children.
        if (Checks.areEqual(argbColor, this.color)) {
            return;
        }
        this.color = argbColor;
        ColorMapperImpl colorMapperImpl = (ColorMapperImpl) this.paletteProvider;
        this.hands.setBaseColor(colorMapperImpl.baseColor(true));
        this.hands.setTintColor(colorMapperImpl.tintColor(argbColor));
        this.icon.setTintColor(colorMapperImpl.tintColor(argbColor));
        this.phaseView.setTintColor(colorMapperImpl.tintColor(argbColor));
        this.nameLabel.setTextColor(colorMapperImpl.tintColor(argbColor));
    }

    @Override
    public void setName(String str) {
        this.nameLabel.setText(str);
    }

    @Override
    public void setTime(DayTime dayTime) {
        DayPhase dayPhase;
        this.hands.setTime(dayTime);
        PhaseView phaseView = this.phaseView;
        // A null time still reaches the phase view, as a null phase.
        if (dayTime != null) {
            dayPhase = dayTime.phase;
        } else {
            dayPhase = null;
        }
        phaseView.setPhase(dayPhase);
    }

    @Override
    public void setWithIcon(Boolean bool) {
        this.icon.setWithIcon(bool);
    }
}
