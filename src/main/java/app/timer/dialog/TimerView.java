/*
 * Composite timer view that stacks seven child views over the same area. Each setter writes a
 * value into the props store inherited from BatchedPropsView. Each child is registered with the
 * props it depends on, so a change to a key reaches the children that declared it. Getters read
 * the same keys back with a cast. The view also takes a color resolver shared through
 * ColorMapperHolder.
 */
package app.timer.dialog;

import android.content.Context;

import app.boards.BatchedPropsView;
import app.duration.Duration;
import app.icons.Resource;
import app.timer.view.TimeFormat;
import color.ArgbColor;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import pe.l_2;

public final class TimerView extends BatchedPropsView {
    /**
     * Resolver shared with every other TimerView through ColorMapperHolder.instance.
     */
    public final ColorResolver store;

    public final PieChartView nameView;
    public final ImageIconView iconView;
    public final TimeRowView timeView;
    public final SeparatorView startedView;
    public final TextLabelView progressView;
    public final ProgressBarView markView;
    public final TintedIconView stateView;

    /**
     * Children are created first, then added, then registered, because registering a child calls
     * getDependentProps on it. Every child gets this view and its context.
     */
    public TimerView(Context context) {
        super(context);

        {
            final Context ctx = getContext();
            nameView = new PieChartView(this, ctx);
        }

        {
            final Context ctx = getContext();
            iconView = new ImageIconView(this, ctx);
        }

        {
            final Context ctx = getContext();
            timeView = new TimeRowView(this, ctx);
        }

        {
            final Context ctx = getContext();
            startedView = new SeparatorView(this, ctx);
        }

        {
            final Context ctx = getContext();
            progressView = new TextLabelView(this, ctx);
        }

        {
            final Context ctx = getContext();
            markView = new ProgressBarView(this, ctx);
        }

        {
            final Context ctx = getContext();
            stateView = new TintedIconView(this, ctx);
        }

        // With the default ViewGroup drawing order, children added later are drawn over earlier
        // ones.
        addView(nameView);
        addView(iconView);
        addView(timeView);
        addView(startedView);
        addView(progressView);
        addView(markView);
        addView(stateView);

        // Each child declares which prop keys it reads, so put calls on those keys concern only
        // the children that registered them.
        getProps().register(nameView, nameView.getDependentProps());
        getProps().register(iconView, iconView.getDependentProps());
        getProps().register(timeView, timeView.getDependentProps());
        getProps().register(startedView, startedView.getDependentProps());
        getProps().register(progressView, progressView.getDependentProps());
        getProps().register(markView, markView.getDependentProps());
        getProps().register(stateView, stateView.getDependentProps());

        {
            // The first TimerView creates a ColorMapperImpl from its own context and stores it in
            // the holder. Later views reuse that instance and do not create their own.
            final Context ctx = getContext();
            // Reuse the shared resolver, creating and publishing it on first use
            ColorResolver resolver = ColorMapperHolder.instance;
            if (resolver == null) {
                resolver = new ColorMapperImpl(ctx);
            }
            if (ColorMapperHolder.instance == null) {
                ColorMapperHolder.instance = resolver;
            }
            store = resolver;
        }
    }

    /**
     * Several accessors use keys named differently from themselves: name maps to textKey, markText
     * to labelKey, started to enabledKey and icon to imageKey. Each getter casts, so a value of
     * another type under its key throws ClassCastException.
     */
    public ArgbColor getColor() {
        return (ArgbColor) getProps().get(PropKeys.colorKey);
    }

    public Resource getIcon() {
        return (Resource) getProps().get(PropKeys.imageKey);
    }

    public String getMarkText() {
        return (String) getProps().get(PropKeys.labelKey);
    }

    public String getName() {
        return (String) getProps().get(PropKeys.textKey);
    }

    public Double getProgress() {
        return (Double) getProps().get(PropKeys.progressKey);
    }

    public Boolean getStarted() {
        return (Boolean) getProps().get(PropKeys.enabledKey);
    }

    public Integer getStateColor() {
        return (Integer) getProps().get(PropKeys.stateColorKey);
    }

    public String getStateText() {
        return (String) getProps().get(PropKeys.stateTextKey);
    }

    public Duration getTime() {
        return (Duration) getProps().get(PropKeys.timeKey);
    }

    public Boolean getTimeDynamic() {
        return (Boolean) getProps().get(PropKeys.timeDynamicKey);
    }

    public TimeFormat getTimeFormat() {
        return (TimeFormat) getProps().get(PropKeys.timeFormatKey);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        nameView.layout(0, 0, getWidth(), getHeight());
        iconView.layout(0, 0, getWidth(), getHeight());
        timeView.layout(0, 0, getWidth(), getHeight());
        startedView.layout(0, 0, getWidth(), getHeight());
        progressView.layout(0, 0, getWidth(), getHeight());
        markView.layout(0, 0, getWidth(), getHeight());
        stateView.layout(0, 0, getWidth(), getHeight());
    }

    public void setColor(ArgbColor value) {
        getProps().put(PropKeys.colorKey, value);
    }

    /**
     * For example, setIcon(null) stores null under imageKey and false under withIconKey.
     */
    public void setIcon(Resource res) {
        // withIconKey is kept in step with the icon: true exactly when res is not null.
        getProps().put(PropKeys.imageKey, res);
        getProps().put(PropKeys.withIconKey, (res != null));
    }

    public void setMarkText(String value) {
        getProps().put(PropKeys.labelKey, value);
    }

    public void setName(String value) {
        getProps().put(PropKeys.textKey, value);
        // withNameKey is false for a null name and for one whose l_2.Y form is empty. Otherwise
        // it is true.
        getProps().put(PropKeys.withNameKey, !((value == null) || l_2.Y(value).length() == 0));
    }

    public void setProgress(Double value) {
        getProps().put(PropKeys.progressKey, value);
    }

    /**
     * Writes enabledKey, the key getStarted reads.
     */
    public void setStarted(Boolean value) {
        getProps().put(PropKeys.enabledKey, value);
    }

    public void setStateColor(Integer value) {
        getProps().put(PropKeys.stateColorKey, value);
    }

    public void setStateText(String value) {
        getProps().put(PropKeys.stateTextKey, value);
    }

    public void setTime(Duration value) {
        getProps().put(PropKeys.timeKey, value);
    }

    public void setTimeDynamic(Boolean value) {
        getProps().put(PropKeys.timeDynamicKey, value);
    }

    public void setTimeFormat(TimeFormat value) {
        getProps().put(PropKeys.timeFormatKey, value);
    }
}
