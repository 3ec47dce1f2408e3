/*
 * Lays out a timer card made of an hours-minutes-seconds readout, a color swatch and a fitted name
 * label, and implements ClockItem. The color is mapped through the shared resolver into a tint for
 * the text views and a fill for the swatch. The time goes straight to the readout, which also
 * serves as its store. Layout depends on whether the name has visible text, so both onLayout and
 * setName run updateLayout. It places the readout through ViewGeometry and the swatch and name
 * through WidgetUtils fraction rects.
 */
package app.clock2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.boards.ViewGeometry;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.timer.view.ColorView;
import app.timer.view.FittedTextView;
import app.ui.picker.BaseFrameLayout;
import util.Checks;
import text.StringUtils;
import app.widget2.WidgetUtils;
import color.ArgbColor;

public final class TimerCardView extends BaseFrameLayout implements ClockItem {
    @Nullable
    private ArgbColor color;

    /**
     * Kept here, unlike the time, because layout needs it to decide whether a name is shown.
     */
    @Nullable
    private String name;

    @Nullable
    private Boolean withIcon;

    @NonNull
    private final HmsTimeView timeView;

    @NonNull
    private final ColorView iconView;

    @NonNull
    private final FittedTextView nameView;

    @NonNull
    private final ViewGeometry layoutHelper;

    @NonNull
    private final ColorResolver colorScheme;

    public TimerCardView(@NonNull Context context) {
        super(context);

        timeView = new HmsTimeView(getContext());
        iconView = new ColorView(getContext());
        nameView = new FittedTextView(getContext());

        addView(timeView);
        addView(iconView);
        addView(nameView);

        layoutHelper = new ViewGeometry(this);

        // Shared color mapper, created on first use
        ColorResolver resolver = ColorMapperHolder.instance;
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
        if (Checks.areEqual(color, this.color)) {
            return;
        }

        this.color = color;

        timeView.setTintColor(((ColorMapperImpl) colorScheme).tintColorFor(color));
        iconView.setColor(((ColorMapperImpl) colorScheme).fillColorFor(color));
        nameView.setTextColor(((ColorMapperImpl) colorScheme).tintColorFor(color));
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Override
    public void setName(@Nullable String name) {
        if (Checks.areEqual(name, this.name)) {
            return;
        }

        this.name = name;
        nameView.setText(name);
        // A name appearing or disappearing moves the readout and the swatch, so layout is redone
        // right away.
        updateLayout();
    }

    @Nullable
    public DayTime getTime() {
        return timeView.getTime();
    }

    @Override
    public void setTime(@Nullable DayTime time) {
        timeView.setTime(time);
    }

    @Nullable
    public Boolean getWithIcon() {
        return withIcon;
    }

    @Override
    public void setWithIcon(@Nullable Boolean withIcon) {
        // Only stored; neither layout nor drawing reads it.
        this.withIcon = withIcon;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateLayout();
    }

    private void updateLayout() {
        // Before the first layout the size is zero and every rect would collapse; onLayout calls
        // this again once a size exists.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // Names made only of whitespace count as absent: "  " trims to empty, so the card lays out
        // as if it had no name.
        final var hasName = name != null && StringUtils.trim(name).length() != 0;

        // The readout's rect comes from ViewGeometry and changes with hasName.
        var timeRect = layoutHelper.getBottomRect(hasName);
        timeView.layout(timeRect.left, timeRect.top, timeRect.right, timeRect.bottom);

        var iconRect = WidgetUtils.toRect(
                WidgetUtils.fractionRect(layoutHelper.getViewWidth(), layoutHelper.getViewHeight(), 0.0, 0.16, 0.6, 0.005)
        );

        // Without a name the icon collapses to zero height
        if (hasName) {
            iconView.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
        } else {
            // Reusing the top as the bottom gives the swatch zero height, so it takes no visible
            // space.
            iconView.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.top);
        }

        var nameRect = WidgetUtils.toRect(
                WidgetUtils.fractionRect(layoutHelper.getViewWidth(), layoutHelper.getViewHeight(), 0.0, 0.56, 0.9, 0.34)
        );
        // The name view is laid out even when there is no name; it then has no visible text to
        // show.
        nameView.layout(nameRect.left, nameRect.top, nameRect.right, nameRect.bottom);
    }
}
