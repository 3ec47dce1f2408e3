/*
 * Draws a timer as a stack of eight child views that all fill the same bounds, each bound to the
 * property store inherited from BatchedPropsView. Each setter writes one value into that store
 * under a PropKeys key, and each getter reads it back with a cast, so the store is the shared
 * state the children draw from. setIcon and setName also write a derived has-icon or has-name
 * flag. The constructor adds and binds every child, then picks up a colour resolver shared across
 * instances through ColorMapperHolder.
 */
package app.timer.widget;

import android.content.Context;

import app.boards.BatchedPropsView;
import app.boards.ViewGeometry;
import app.icons.Resource;
import app.status.CounterMode;

import color.ArgbColor;

import text.StringUtils;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

public final class TimerView extends BatchedPropsView {

    public final OutlinedIconView colorView;
    public final ImageIconView iconView;
    public final TextBadgeView modeView;
    public final ProgressView nameView;
    public final ArrowPairView startedView;
    public final TextLabelView progressView;
    public final FlipCounterView valueView;
    public final IconView markTextView;

    public final ViewGeometry propsBinder;
    public final ColorResolver iconProvider;

    public TimerView(Context context) {
        super(context);

        colorView = new OutlinedIconView(this, getContext());
        iconView = new ImageIconView(this, getContext());
        nameView = new ProgressView(this, getContext());
        modeView = new TextBadgeView(this, getContext());
        startedView = new ArrowPairView(this, getContext());
        progressView = new TextLabelView(this, getContext());
        valueView = new FlipCounterView(this, getContext());
        markTextView = new IconView(this, getContext());

        // Children are added in this order, so later ones draw over earlier ones in the shared
        // bounds.
        addView(colorView);
        addView(iconView);
        addView(nameView);
        addView(modeView);
        addView(startedView);
        addView(progressView);
        addView(valueView);
        addView(markTextView);

        getProps().bind(colorView, colorView.getDependentProps());
        getProps().bind(iconView, iconView.getDependentProps());
        getProps().bind(nameView, nameView.getDependentProps());
        getProps().bind(modeView, modeView.getDependentProps());
        getProps().bind(startedView, startedView.getDependentProps());
        getProps().bind(progressView, progressView.getDependentProps());
        getProps().bind(valueView, valueView.getDependentProps());
        getProps().bind(markTextView, markTextView.getDependentProps());

        // shared resolver, created by the first view that needs it
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            resolver = new ColorMapperImpl(getContext());
        }
        // The holder is checked again before publishing, so a resolver already stored is kept.
        // This view uses its own resolver either way.
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        iconProvider = resolver;
        propsBinder = new ViewGeometry(this);
    }

    public ArgbColor getColor() {
        // Getters cast the stored object to the declared type, so a key written through its setter
        // reads back as that same type.
        return (ArgbColor) getProps().get(PropKeys.KEY_COLOR);
    }

    public Resource getIcon() {
        return (Resource) getProps().get(PropKeys.KEY_ICON);
    }

    public String getMarkText() {
        return (String) getProps().get(PropKeys.KEY_MARK_TEXT);
    }

    public CounterMode getMode() {
        return (CounterMode) getProps().get(PropKeys.KEY_MODE);
    }

    public String getName() {
        return (String) getProps().get(PropKeys.KEY_NAME);
    }

    public Double getProgress() {
        return (Double) getProps().get(PropKeys.KEY_PROGRESS);
    }

    public Boolean getStarted() {
        return (Boolean) getProps().get(PropKeys.KEY_STARTED);
    }

    public Integer getValue() {
        return (Integer) getProps().get(PropKeys.KEY_VALUE);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Every child gets this view's full width and height at its origin. The passed edges are
        // not used, only the current size.
        colorView.layout(0, 0, getWidth(), getHeight());
        iconView.layout(0, 0, getWidth(), getHeight());
        nameView.layout(0, 0, getWidth(), getHeight());
        modeView.layout(0, 0, getWidth(), getHeight());
        startedView.layout(0, 0, getWidth(), getHeight());
        progressView.layout(0, 0, getWidth(), getHeight());
        valueView.layout(0, 0, getWidth(), getHeight());
        markTextView.layout(0, 0, getWidth(), getHeight());
    }

    public void setColor(ArgbColor value) {
        getProps().set(PropKeys.KEY_COLOR, value);
    }

    public void setIcon(Resource value) {
        getProps().set(PropKeys.KEY_ICON, value);
        // The has-icon flag follows the icon: null gives false and any icon gives true.
        getProps().set(PropKeys.KEY_HAS_ICON, value != null);
    }

    public void setMarkText(String value) {
        getProps().set(PropKeys.KEY_MARK_TEXT, value);
    }

    public void setMode(CounterMode value) {
        getProps().set(PropKeys.KEY_MODE, value);
    }

    public void setName(String value) {
        getProps().set(PropKeys.KEY_NAME, value);
        // a name made only of whitespace counts as no name
        CharSequence trimmed;
        // For example, null, "" and "   " all give false for has-name, while " a " gives true. The
        // name itself is stored unchanged.
        boolean blank = value == null || (trimmed = StringUtils.trim(value)) == null || trimmed.length() == 0;
        getProps().set(PropKeys.KEY_HAS_NAME, !blank);
    }

    public void setProgress(Double value) {
        getProps().set(PropKeys.KEY_PROGRESS, value);
    }

    public void setStarted(Boolean value) {
        getProps().set(PropKeys.KEY_STARTED, value);
    }

    public void setValue(Integer value) {
        getProps().set(PropKeys.KEY_VALUE, value);
    }
}
