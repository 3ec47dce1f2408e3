/*
 * Composes a watch face from six stacked layers that all fill the view and redraw from one shared
 * Props store. The constructor adds each layer and binds it to the keys from its
 * getDependentProps. A setter here only writes props, and the bound layers react in their
 * onPropsChanged. ClockView wraps several setters between beginBatch and applyProps so they land
 * together. Every layer reads colours through one resolver, taken from ColorMapperHolder or
 * created and stored there on first use.
 */
package app.clock;

import android.content.Context;

import app.boards.BatchedPropsView;
import app.boards.Props;
import app.clock2.DayTime;
import app.clockstyle.ClockFace;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.icons.Resource;
import util.Checks;
import color.ArgbColor;
import text.StringUtils;

public final class WatchFaceView extends BatchedPropsView {

    public final RingView fillRing;
    public final DialContainer dialContainer;
    public final ImageComplication imageIcon;
    public final ProgressComplication progressRing;
    public final TimeComplication timeComplication;
    public final TintedIconView iconTint;

    /**
     * Read by every layer through its face field, each casting it to ColorMapperImpl.
     */
    public final ColorResolver colorResolver;
    /**
     * The getters read back values the setters below store in Props.
     */
    public final ArgbColor getColor() {
        return (ArgbColor) getProps().get(ClockProps.COLOR);
    }

    public final Resource getIcon() {
        return (Resource) getProps().get(ClockProps.ICON);
    }

    public final String getName() {
        return (String) getProps().get(ClockProps.NAME);
    }

    public final ClockFace getTemplate() {
        return (ClockFace) getProps().get(ClockProps.TEMPLATE);
    }

    public final DayTime getTime() {
        return (DayTime) getProps().get(ClockProps.TIME);
    }

    public WatchFaceView(Context context) {
        super(context);
        Context context2 = getContext();
        Checks.checkExpressionValue(context2, "getContext(...)");
        fillRing = new RingView(this, context2);

        Context context3 = getContext();
        Checks.checkExpressionValue(context3, "getContext(...)");
        dialContainer = new DialContainer(this, context3);

        Context context4 = getContext();
        Checks.checkExpressionValue(context4, "getContext(...)");
        imageIcon = new ImageComplication(this, context4);

        Context context5 = getContext();
        Checks.checkExpressionValue(context5, "getContext(...)");
        progressRing = new ProgressComplication(this, context5);

        Context context6 = getContext();
        Checks.checkExpressionValue(context6, "getContext(...)");
        timeComplication = new TimeComplication(context6);

        Context context7 = getContext();
        Checks.checkExpressionValue(context7, "getContext(...)");
        iconTint = new TintedIconView(this, context7);

        // Children added later draw over earlier ones, so the fill ring is at the back and
        // iconTint on top.
        addView(fillRing);
        addView(dialContainer);
        addView(imageIcon);
        addView(progressRing);
        addView(timeComplication);
        addView(iconTint);

        Props props = getProps();
        // Binding follows the addView calls, so each layer is already in the hierarchy when it is
        // bound.
        props.bind(fillRing, fillRing.getDependentProps());
        Props props2 = getProps();
        props2.bind(dialContainer, dialContainer.getDependentProps());
        Props props3 = getProps();
        props3.bind(imageIcon, imageIcon.getDependentProps());
        Props props4 = getProps();
        props4.bind(progressRing, progressRing.getDependentProps());
        Props props5 = getProps();
        props5.bind(timeComplication, timeComplication.getDependentProps());
        Props props6 = getProps();
        props6.bind(iconTint, iconTint.getDependentProps());

        Context context8 = getContext();
        Checks.checkExpressionValue(context8, "getContext(...)");
        // The first WatchFaceView to run creates a ColorMapperImpl with its context and stores it
        // in ColorMapperHolder.instance. Later faces reuse that same instance.
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            resolver = new ColorMapperImpl(context8);
        }
        ColorResolver holder = ColorMapperHolder.instance;
        if (holder == null) {
            ColorMapperHolder.instance = resolver;
        }
        colorResolver = resolver;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int w = getWidth();
        int h = getHeight();
        // Every layer gets the full bounds, leaving each to place its own drawing.
        fillRing.layout(0, 0, w, h);

        int w2 = getWidth();
        int h2 = getHeight();
        dialContainer.layout(0, 0, w2, h2);

        int w3 = getWidth();
        int h3 = getHeight();
        imageIcon.layout(0, 0, w3, h3);

        int w4 = getWidth();
        int h4 = getHeight();
        progressRing.layout(0, 0, w4, h4);

        int w5 = getWidth();
        int h5 = getHeight();
        timeComplication.layout(0, 0, w5, h5);

        int w6 = getWidth();
        int h6 = getHeight();
        iconTint.layout(0, 0, w6, h6);
    }

    public final void setColor(ArgbColor argbColor) {
        Props props = getProps();
        props.set(ClockProps.COLOR, argbColor);
    }

    public final void setIcon(Resource resource) {
        Props props = getProps();
        props.set(ClockProps.ICON, resource);
        Props props2 = getProps();
        // WITH_ICON is written alongside ICON: true only for a non-null resource, and several
        // layers read it to decide on the icon area.
        props2.set(ClockProps.WITH_ICON, resource != null);
    }

    public final void setName(String str) {
        Props props = getProps();
        props.set(ClockProps.NAME, str);
        Props props2 = getProps();
        CharSequence trimmed;
        boolean blank;
        // HAS_NAME is true only when the trimmed name is non-empty. "Alarm" gives true, while
        // null, "" or "   " give false.
        if (str != null && (trimmed = StringUtils.trim(str)) != null && trimmed.length() != 0) {
            blank = false;
        } else {
            blank = true;
        }
        props2.set(ClockProps.HAS_NAME, !blank);
    }

    public final void setTemplate(ClockFace clockFace) {
        Props props = getProps();
        props.set(ClockProps.TEMPLATE, clockFace);
    }

    public final void setTime(DayTime dayTime) {
        Props props = getProps();
        props.set(ClockProps.TIME, dayTime);
    }
}
