/*
 * Builds a tile as a stack of eight full-size child views, each drawing one part of it, and stores
 * the tile's values in its Props under PropKeys. The constructor creates the children and adds
 * them. It registers each one with Props for the keys it lists in getDependentProps, then resolves
 * the shared color mapper that the children read through tile.colors. The setters and getters are
 * thin wrappers that write and read single keys; setIcon and setName also derive a flag key.
 * onLayout gives every child the tile's whole area.
 */
package app.tile;

import android.content.Context;
import app.boards.BatchedPropsView;
import app.boards.Props;
import color.ArgbColor;
import app.duration.Duration;
import app.icons.Resource;
import java.util.List;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.timer.view.ScaledValue;
import app.timer.view.TimeFormat;

public final class TileView extends BatchedPropsView {

    /**
     * The children are built before colors is assigned, so they keep a reference to this tile and
     * read colors later, inside their applyProps, not in their own constructors.
     */
    public TileView(Context context) {
        super(context);

        Context ctx;

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        fillStateView = new FillStateView(this, ctx);

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        partitionProgressView = new PartitionProgressView(ctx);

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        tintedImageView = new TintedImageView(this, ctx);

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        lineProgressView = new LineProgressView(this, ctx);

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        separatorLabelView = new SeparatorLabelView(this, ctx);

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        nameLabelView = new NameLabelView(this, ctx);

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        timerView = new TimerView(this, ctx);

        ctx = this.getContext();
        x7.a_2.i(ctx, "getContext(...)");
        tintedIconView = new TintedIconView(this, ctx);

        // Android draws children in index order by default, so fillStateView is painted first, at
        // the bottom, and tintedIconView last, on top.
        addView(fillStateView);
        addView(partitionProgressView);
        addView(tintedImageView);
        addView(lineProgressView);
        addView(separatorLabelView);
        addView(nameLabelView);
        addView(timerView);
        addView(tintedIconView);

        // Each registration pairs a child with the keys it depends on; PartitionProgressView is
        // the only child whose list omits colorKey.
        Props p = this.getProps();
        p.register(fillStateView, fillStateView.getDependentProps());
        p.register(partitionProgressView, partitionProgressView.getDependentProps());
        p.register(tintedImageView, tintedImageView.getDependentProps());
        p.register(lineProgressView, lineProgressView.getDependentProps());
        p.register(separatorLabelView, separatorLabelView.getDependentProps());
        p.register(nameLabelView, nameLabelView.getDependentProps());
        p.register(timerView, timerView.getDependentProps());
        p.register(tintedIconView, tintedIconView.getDependentProps());

        ctx = getContext();
        x7.a_2.i(ctx, "getContext(...)");
        // Shared color mapper, created on first use
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            // The new mapper is built from this tile's context, so the first tile to find the
            // holder empty supplies the context for every later tile.
            resolver = new ColorMapperImpl(ctx);
        }
        // Checking the holder again before storing keeps an instance that is already there from
        // being replaced.
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        // The children cast colors to ColorMapperImpl, so any other ColorResolver placed in the
        // holder would make their applyProps throw ClassCastException.
        colors = resolver;
    }

    public final FillStateView fillStateView;
    public final PartitionProgressView partitionProgressView;
    public final TintedImageView tintedImageView;
    public final LineProgressView lineProgressView;
    public final SeparatorLabelView separatorLabelView;
    public final NameLabelView nameLabelView;
    public final TimerView timerView;
    public final TintedIconView tintedIconView;
    /**
     * Shared across tiles through ColorMapperHolder; the children reach it as tile.colors.
     */
    public final ColorResolver colors;

    /**
     * Stores the tile color; most children skip their whole update until this key holds a value.
     */
    public final void setColor(ArgbColor color) {
        Props p = getProps();
        int k = PropKeys.colorKey;
        p.set(k, color);
    }

    public final ArgbColor getColor() {
        Props p = getProps();
        int k = PropKeys.colorKey;
        return (ArgbColor) p.get(k);
    }

    /**
     * Also sets withIconKey, which is true exactly when icon is non-null, so clearing the icon
     * with null turns the flag off for the views that read it.
     */
    public final void setIcon(Resource icon) {
        Props p1 = getProps();
        int k1 = PropKeys.iconKey;
        p1.set(k1, icon);

        Props p2 = getProps();
        int k2 = PropKeys.withIconKey;
        p2.set(k2, icon != null);
    }

    public final Resource getIcon() {
        Props p = getProps();
        int k = PropKeys.iconKey;
        return (Resource) p.get(k);
    }

    public final void setName(String name) {
        Props p1 = getProps();
        int k1 = PropKeys.nameKey;
        p1.set(k1, name);

        Props p2 = getProps();
        int k2 = PropKeys.withNameKey;
        // withNameKey becomes false for a null name or when pe.l_2.Y returns an empty sequence,
        // and true otherwise; the name itself is stored unchanged either way.
        CharSequence nt = name != null? pe.l_2.Y(name) : null;
        p2.set(k2, !(nt == null || nt.length() == 0));
    }

    /**
     * Getters return the stored value cast to the declared type with no default, unlike the false
     * defaults that NameLabelView and TimerView substitute for missing flags.
     */
    public final String getName() {
        Props p = getProps();
        int k = PropKeys.nameKey;
        return (String) p.get(k);
    }

    /**
     * Among these views, only FillStateView reads startedKey, and it updates nothing while the key
     * is null.
     */
    public final void setStarted(Boolean started) {
        Props p = getProps();
        int k = PropKeys.startedKey;
        p.set(k, started);
    }

    public final Boolean getStarted() {
        Props p = getProps();
        int k = PropKeys.startedKey;
        return (Boolean) p.get(k);
    }

    public final void setPartitions(List<ScaledValue> partitions) {
        Props p = getProps();
        int k = PropKeys.partitionsKey;
        p.set(k, partitions);
    }

    public final List<ScaledValue> getPartitions() {
        Props p = getProps();
        int k = PropKeys.partitionsKey;
        return (List<ScaledValue>) p.get(k);
    }

    /**
     * progressKey feeds LineProgressView, while setPartitionsProgress writes the separate
     * partitionsProgressKey that PartitionProgressView reads.
     */
    public final void setProgress(Double progress) {
        Props p = getProps();
        int k = PropKeys.progressKey;
        p.set(k, progress);
    }

    public final Double getProgress() {
        Props p = getProps();
        int k = PropKeys.progressKey;
        return (Double) p.get(k);
    }

    public final void setPartitionsProgress(Double partitionsProgress) {
        Props p = getProps();
        int k = PropKeys.partitionsProgressKey;
        p.set(k, partitionsProgress);
    }

    public final Double getPartitionsProgress() {
        Props p = getProps();
        int k = PropKeys.partitionsProgressKey;
        return (Double) p.get(k);
    }

    /**
     * The time, its format, the dynamic flag, the state text and the state color are read by
     * TimerView.
     */
    public final void setTime(Duration time) {
        Props p = getProps();
        int k = PropKeys.timeKey;
        p.set(k, time);
    }

    public final Duration getTime() {
        Props p = getProps();
        int k = PropKeys.timeKey;
        return (Duration) p.get(k);
    }

    public final void setTimeColor(Integer timeColor) {
        Props p = getProps();
        int k = PropKeys.timeColorKey;
        p.set(k, timeColor);
    }

    public final Integer getTimeColor() {
        Props p = getProps();
        int k = PropKeys.timeColorKey;
        return (Integer) p.get(k);
    }

    public final void setTimeFormat(TimeFormat timeFormat) {
        Props p = getProps();
        int k = PropKeys.timeFormatKey;
        p.set(k, timeFormat);
    }

    public final TimeFormat getTimeFormat() {
        Props p = getProps();
        int k = PropKeys.timeFormatKey;
        return (TimeFormat) p.get(k);
    }

    public final void setTimeDynamic(Boolean timeDynamic) {
        Props p = getProps();
        int k = PropKeys.timeDynamicKey;
        p.set(k, timeDynamic);
    }

    public final Boolean getTimeDynamic() {
        Props p = getProps();
        int k = PropKeys.timeDynamicKey;
        return (Boolean) p.get(k);
    }

    public final void setStateText(String stateText) {
        Props p = getProps();
        int k = PropKeys.stateTextKey;
        p.set(k, stateText);
    }

    public final String getStateText() {
        Props p = getProps();
        int k = PropKeys.stateTextKey;
        return (String) p.get(k);
    }

    public final void setStateColor(Integer stateColor) {
        Props p = getProps();
        int k = PropKeys.stateColorKey;
        p.set(k, stateColor);
    }

    public final Integer getStateColor() {
        Props p = getProps();
        int k = PropKeys.stateColorKey;
        return (Integer) p.get(k);
    }

    /**
     * NameLabelView shows the mark text, not the name; the name is shown by SeparatorLabelView.
     */
    public final void setMarkText(String markText) {
        Props p = this.getProps();
        int k = PropKeys.markTextKey;
        p.set(k, markText);
    }

    public final String getMarkText() {
        Props p = getProps();
        int k = PropKeys.markTextKey;
        return (String) p.get(k);
    }

    public final void setMarkColor(Integer markColor) {
        Props p = this.getProps();
        int k = PropKeys.markColorKey;
        p.set(k, markColor);
    }

    public final Integer getMarkColor() {
        Props p = getProps();
        int k = PropKeys.markColorKey;
        return (Integer) p.get(k);
    }

    /**
     * Every child gets the full tile bounds in this view's own coordinates, ignoring l, t, r and
     * b; for a 200 by 100 tile, each child is laid out at (0, 0, 200, 100).
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int w = this.getWidth();
        final int h = this.getHeight();

        final int x = 0;
        final int y = 0;

        fillStateView.layout(x, y, x + w, y + h);
        partitionProgressView.layout(x, y, x + w, y + h);
        tintedImageView.layout(x, y, x + w, y + h);
        lineProgressView.layout(x, y, x + w, y + h);
        separatorLabelView.layout(x, y, x + w, y + h);
        nameLabelView.layout(x, y, x + w, y + h);
        timerView.layout(x, y, x + w, y + h);
        tintedIconView.layout(x, y, x + w, y + h);
    }
}
