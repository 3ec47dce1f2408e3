/*
 * Combines a hands view, an hour-minute readout and a fitted name label into one clock tile that
 * implements ClockItem. Color, time and name are passed on to the children. The color is mapped
 * through the shared resolver into the tint and base colors each child needs, and the time goes to
 * both the hands and the digits. onLayout gives the hands view the full bounds and places the
 * digits and the name in rects from ViewGeometry.
 */
package app.clock2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.boards.ViewGeometry;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.timer.view.FittedTextView;
import app.ui.picker.BaseFrameLayout;
import util.Checks;
import color.ArgbColor;

public final class CompactTimerView extends BaseFrameLayout implements ClockItem {
    @Nullable
    private ArgbColor color;

    @Nullable
    private Boolean withIcon;

    @NonNull
    private final HandsView backgroundView;

    @NonNull
    private final HourMinuteView timeView;

    @NonNull
    private final FittedTextView nameView;

    @NonNull
    private final ViewGeometry layoutHelper;

    @NonNull
    private final ColorResolver colorScheme;

    public CompactTimerView(@NonNull Context context) {
        super(context);

        backgroundView = new HandsView(getContext());
        timeView = new HourMinuteView(getContext());
        nameView = new FittedTextView(getContext());

        // With the default child drawing order, children draw in the order they are added, so the
        // hands paint over the time digits and the name paints last.
        addView(timeView);
        addView(backgroundView);
        addView(nameView);

        layoutHelper = new ViewGeometry(this);

        // Shared color mapper, created on first use
        ColorResolver resolver = ColorMapperHolder.instance;
        // Reuses the process-wide mapper if one exists; otherwise it builds one and stores it so
        // later tiles share it. setColor casts this to ColorMapperImpl, so the holder must hold
        // that type.
        if (resolver == null) {
            resolver = new ColorMapperImpl(getContext());
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        colorScheme = resolver;
    }

    @Nullable
    public ArgbColor getColor() {
        return color;
    }

    @Override
    public void setColor(@Nullable ArgbColor color) {
        // Equal colors return early, so children are recolored only on a change. The base color
        // does not depend on the color but is set here too.
        if (Checks.areEqual(color, this.color)) {
            return;
        }

        this.color = color;

        backgroundView.setBaseColor(((ColorMapperImpl) colorScheme).baseColor(true));
        backgroundView.setTintColor(((ColorMapperImpl) colorScheme).tintColorFor(color));

        timeView.setTintColor(((ColorMapperImpl) colorScheme).tintColorFor(color));

        nameView.setTextColor(((ColorMapperImpl) colorScheme).tintColorFor(color));
    }

    @Nullable
    public String getName() {
        return nameView.getText();
    }

    @Override
    public void setName(@Nullable String name) {
        nameView.setText(name);
    }

    @Nullable
    public DayTime getTime() {
        // Time is read back from the hands view; this class keeps no copy.
        return backgroundView.getTime();
    }

    @Override
    public void setTime(@Nullable DayTime time) {
        backgroundView.setTime(time);
        timeView.setTime(time);
    }

    @Nullable
    public Boolean getWithIcon() {
        return withIcon;
    }

    @Override
    public void setWithIcon(@Nullable Boolean withIcon) {
        // Only stored; nothing here redraws or lays out again on a change.
        this.withIcon = withIcon;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rects are rebuilt from the current size on every pass. The position parameters go unused
        // because children are placed in this view's own coordinates.
        final var width = getWidth();
        final var height = getHeight();

        backgroundView.layout(0, 0, width, height);

        var timeRect = layoutHelper.mapRect(0.9, 0.2, 0.0, -0.4);
        timeView.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);

        var nameRect = layoutHelper.mapRect(0.9, 0.34, 0.0, 0.5);
        nameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
    }
}
