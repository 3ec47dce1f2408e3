/*
 * Combines eight stacked child views into one timer status display driven by a shared props store.
 * The public setters write values into getProps(), and two of them also derive flags: hasNameKey
 * from the name, withIconKey from the icon. Each child is subscribed to the keys it lists, so it
 * redraws itself from those props. All children read the same color mapper through the theme
 * field, and each ignores updates until a color prop is present.
 */
package app.timer7;

import android.content.Context;

import app.boards.BatchedPropsView;
import app.duration.Duration;
import app.icons.Resource;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import color.ArgbColor;

public final class StatusView extends BatchedPropsView {

    public final ToggleRingComponent ringView;
    public final TickIconContainer tickView;
    public final ImageTintComponent imageView;
    public final ProgressLineComponent progressView;
    public final SeparatorLabelComponent separatorView;
    public final LabelComponent labelView;
    public final CountdownComponent countdownView;
    public final TintedIconComponent tintedIconView;

    /**
     * Children cast this to ColorMapperImpl on each update that carries a color, so it must hold
     * that type and be assigned before a color prop is put.
     */
    public final ColorResolver theme;

    public StatusView(Context context) {
        super(context);

        // Children are built before the theme is assigned; they keep a reference to this view and
        // read theme only inside their prop-change handlers.
        ringView = new ToggleRingComponent(this, getContext());
        tickView = new TickIconContainer(this, getContext());
        imageView = new ImageTintComponent(this, getContext());
        progressView = new ProgressLineComponent(this, getContext());
        separatorView = new SeparatorLabelComponent(this, getContext());
        labelView = new LabelComponent(this, getContext());
        countdownView = new CountdownComponent(this, getContext());
        tintedIconView = new TintedIconComponent(this, getContext());

        // addView order sets the drawing order: the ring goes first and lies beneath the others,
        // and the tinted icon is added last, on top.
        addView(ringView);
        addView(tickView);
        addView(imageView);
        addView(progressView);
        addView(separatorView);
        addView(labelView);
        addView(countdownView);
        addView(tintedIconView);

        // Each child subscribes with the key list from its own getDependentProps, so adding a key
        // there is enough for the child to hear changes to it.
        getProps().subscribe(ringView, ringView.getDependentProps());
        getProps().subscribe(tickView, tickView.getDependentProps());
        getProps().subscribe(imageView, imageView.getDependentProps());
        getProps().subscribe(progressView, progressView.getDependentProps());
        getProps().subscribe(separatorView, separatorView.getDependentProps());
        getProps().subscribe(labelView, labelView.getDependentProps());
        getProps().subscribe(countdownView, countdownView.getDependentProps());
        getProps().subscribe(tintedIconView, tintedIconView.getDependentProps());

        // shared color mapper, created on first use
        ColorResolver mapper = ColorMapperHolder.instance;
        // The mapper in ColorMapperHolder is reused when present; otherwise one is built from this
        // view's context and stored there, so later StatusViews share it.
        if (mapper == null) {
            mapper = new ColorMapperImpl(getContext());
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = mapper;
        }
        theme = mapper;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        ToggleRingComponent ringView = this.ringView;
        int width0 = getWidth();
        int height0 = getHeight();
        // Every child gets the full bounds of this view, from 0,0 to its width and height, so all
        // eight overlap exactly.
        ringView.layout(0, 0, width0, height0);
        TickIconContainer tickView = this.tickView;
        int width1 = getWidth();
        int height1 = getHeight();
        tickView.layout(0, 0, width1, height1);
        ImageTintComponent imageView = this.imageView;
        int width2 = getWidth();
        int height2 = getHeight();
        imageView.layout(0, 0, width2, height2);
        ProgressLineComponent progressView = this.progressView;
        int width3 = getWidth();
        int height3 = getHeight();
        progressView.layout(0, 0, width3, height3);
        SeparatorLabelComponent separatorLabelView = this.separatorView;
        int width4 = getWidth();
        int height4 = getHeight();
        separatorLabelView.layout(0, 0, width4, height4);
        LabelComponent labelView = this.labelView;
        int width5 = getWidth();
        int height5 = getHeight();
        labelView.layout(0, 0, width5, height5);
        CountdownComponent countdownView = this.countdownView;
        int width6 = getWidth();
        int height6 = getHeight();
        countdownView.layout(0, 0, width6, height6);
        TintedIconComponent tintedIconView = this.tintedIconView;
        int width7 = getWidth();
        int height7 = getHeight();
        tintedIconView.layout(0, 0, width7, height7);
    }

    public Duration getTime() {
        return (Duration) getProps().get(PropKeys.timeKey);
    }

    public void setTime(Duration value) {
        getProps().put(PropKeys.timeKey, value);
    }

    public Boolean getTimeDynamic() {
        return (Boolean) getProps().get(PropKeys.timeDynamicKey);
    }

    public void setTimeDynamic(Boolean value) {
        getProps().put(PropKeys.timeDynamicKey, value);
    }

    public String getName() {
        return (String) getProps().get(PropKeys.nameKey);
    }

    public void setName(String value) {
        getProps().put(PropKeys.nameKey, value);
        CharSequence trimmed;
        boolean blank;
        if (value != null && (trimmed = pe.l_2.Y(value)) != null && trimmed.length() != 0) {
            blank = false;
        } else {
            blank = true;
        }
        // hasNameKey is false for a null name, and also when pe.l_2.Y gives null or an empty
        // result for it; otherwise it is true. The countdown and the label read this flag.
        getProps().put(PropKeys.hasNameKey, !blank);
    }

    public String getStateText() {
        return (String) getProps().get(PropKeys.stateTextKey);
    }

    public void setStateText(String value) {
        getProps().put(PropKeys.stateTextKey, value);
    }

    public Integer getStateColor() {
        return (Integer) getProps().get(PropKeys.stateColorKey);
    }

    public void setStateColor(Integer value) {
        getProps().put(PropKeys.stateColorKey, value);
    }

    public Boolean getStarted() {
        return (Boolean) getProps().get(PropKeys.startedKey);
    }

    public void setStarted(Boolean value) {
        getProps().put(PropKeys.startedKey, value);
    }

    public String getMarkText() {
        return (String) getProps().get(PropKeys.markTextKey);
    }

    public void setMarkText(String value) {
        getProps().put(PropKeys.markTextKey, value);
    }

    public Resource getIcon() {
        return (Resource) getProps().get(PropKeys.iconKey);
    }

    public void setIcon(Resource value) {
        getProps().put(PropKeys.iconKey, value);
        // withIconKey is true exactly when an icon is set. Clearing the icon with null sets it
        // false, and the tick ring, progress line, tinted icon and toggle ring all read it.
        getProps().put(PropKeys.withIconKey, value != null);
    }

    public ArgbColor getColor() {
        return (ArgbColor) getProps().get(PropKeys.colorKey);
    }

    public void setColor(ArgbColor value) {
        // Until a non-null color is put here, every child returns early from its update and draws
        // nothing new; the toggle ring also waits for startedKey.
        getProps().put(PropKeys.colorKey, value);
    }

}
