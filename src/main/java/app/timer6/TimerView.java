/*
 * Compound timer view that stacks seven child views over its full area and routes data to them
 * through batched props. Each child is registered with the keys it lists, and reads the values it
 * needs from the props when bound. Setters write props and getters read them back, while setIcon
 * and setName also write the derived icon and name flags. The children share one color resolver,
 * kept in ColorMapperHolder and created by the first TimerView that finds none.
 */
package app.timer6;

import android.content.Context;

import app.boards.BatchedPropsView;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.duration.Duration;
import app.icons.Resource;
import text.StringUtils;

import color.ArgbColor;

public final class TimerView extends BatchedPropsView
{
    // Elements
    public final FillStateView fillView;
    public final IconView iconView;
    public final ProgressView progressView;
    public final SeparatorTextView separatorView;
    public final CycleContainerView cycleContainer;
    public final TimeView timeView;
    public final ColorIconView colorIconView;

    /**
     * Children read this field in bindProps and cast it to ColorMapperImpl.
     */
    public final ColorResolver colorResolver;

    public TimerView(Context context)
    {
        super(context);

        // Initialize all children views and view groups
        fillView = new FillStateView(this, getContext());
        iconView = new IconView(this, getContext());
        progressView = new ProgressView(this, getContext());
        separatorView = new SeparatorTextView(this, getContext());
        cycleContainer = new CycleContainerView(this, getContext());
        timeView = new TimeView(this, getContext());
        colorIconView = new ColorIconView(this, getContext());

        // Add in right order
        addView(fillView);
        addView(iconView);
        addView(progressView);
        addView(separatorView);
        addView(cycleContainer);
        addView(timeView);
        // Added last, so the color icon draws over all other children; the fill view, added first,
        // is at the bottom.
        addView(colorIconView);

        // Register elements on props
        getProps().register(fillView, fillView.getDependentProps());
        // Like the fill view above, each child is registered under the key list from its
        // getDependentProps, so giving a child a new prop means adding that key to its list too.
        getProps().register(iconView, iconView.getDependentProps());
        getProps().register(progressView, progressView.getDependentProps());
        getProps().register(separatorView, separatorView.getDependentProps());
        getProps().register(cycleContainer, cycleContainer.getDependentProps());
        getProps().register(timeView, timeView.getDependentProps());
        getProps().register(colorIconView, colorIconView.getDependentProps());

        // Use the shared color resolver, creating it on first use
        Context resolverContext = getContext();
        // The first TimerView creates the resolver and stores it in the holder; later ones reuse
        // the stored one, so all timers share one resolver built from the first view's context.
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null)
            resolver = new ColorMapperImpl(resolverContext);
        if (ColorMapperHolder.instance == null)
            ColorMapperHolder.instance = resolver;
        colorResolver = resolver;
    }

    public final ArgbColor getColor()
    {
        return (ArgbColor)getProps().get(PropKeys.colorKey);
    }

    public final Integer getCycle()
    {
        return (Integer)getProps().get(PropKeys.cycleKey);
    }

    public final Resource getIcon()
    {
        return (Resource)getProps().get(PropKeys.iconKey);
    }

    public final String getName()
    {
        return (String)getProps().get(PropKeys.nameKey);
    }

    public final Double getProgress()
    {
        return (Double)getProps().get(PropKeys.progressKey);
    }

    public final Boolean getStarted()
    {
        return (Boolean)getProps().get(PropKeys.startedKey);
    }

    public final Integer getStateColor()
    {
        return (Integer)getProps().get(PropKeys.stateColorKey);
    }

    public final String getStateText()
    {
        return (String)getProps().get(PropKeys.stateTextKey);
    }

    public final Duration getTime()
    {
        return (Duration)getProps().get(PropKeys.timeKey);
    }

    public final Boolean getTimeDynamic()
    {
        return (Boolean)getProps().get(PropKeys.timeDynamicKey);
    }

    //---------------------------------------------------------------------------------------
    // Layout
    //

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        {
            // Every child gets the full bounds of this view, taken from its own width and height
            // rather than the passed coordinates.
            int w = getWidth();
            int h = getHeight();
            fillView.layout(0, 0, w, h);
        }

        {
            int w = getWidth();
            int h = getHeight();
            iconView.layout(0, 0, w, h);
        }

        {
            int w = getWidth();
            int h = getHeight();
            progressView.layout(0, 0, w, h);
        }

        {
            int w = getWidth();
            int h = getHeight();
            separatorView.layout(0, 0, w, h);
        }

        {
            int w = getWidth();
            int h = getHeight();
            cycleContainer.layout(0, 0, w, h);
        }

        {
            int w = getWidth();
            int h = getHeight();
            timeView.layout(0, 0, w, h);
        }

        {
            int w = getWidth();
            int h = getHeight();
            colorIconView.layout(0, 0, w, h);
        }
    }

    //---------------------------------------------------------------------------------------
    // Props
    //

    public final void setColor(ArgbColor value)
    {
        // Every child lists the color key and binds nothing while the color is null, so until this
        // is called no child shows anything.
        getProps().set(PropKeys.colorKey, value);
    }

    public final void setCycle(Integer value)
    {
        getProps().set(PropKeys.cycleKey, value);
    }

    public final void setIcon(Resource value)
    {
        getProps().set(PropKeys.iconKey, value);
        // hasIcon is true exactly when an icon is given, so setIcon(null) also clears the icon
        // flag.
        getProps().set(PropKeys.hasIconKey, value != null);
    }

    public final void setName(String value)
    {
        getProps().set(PropKeys.nameKey, value);
        // A name that trims to empty counts as absent: "Work" gives true, while "  " and null give
        // false.
        boolean hasName = value != null? StringUtils.trim(value).length() != 0: false;
        getProps().set(PropKeys.hasNameKey, hasName);
    }

    public final void setProgress(Double value)
    {
        getProps().set(PropKeys.progressKey, value);
    }

    public final void setStarted(Boolean value)
    {
        // Feeds the fill color; the fill view binds nothing while this is null.
        getProps().set(PropKeys.startedKey, value);
    }

    public final void setStateColor(Integer value)
    {
        getProps().set(PropKeys.stateColorKey, value);
    }

    public final void setStateText(String value)
    {
        getProps().set(PropKeys.stateTextKey, value);
    }

    public final void setTime(Duration value)
    {
        getProps().set(PropKeys.timeKey, value);
    }

    public final void setTimeDynamic(Boolean value)
    {
        getProps().set(PropKeys.timeDynamicKey, value);
    }
}
