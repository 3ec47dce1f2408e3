/*
 * Shows a single BadgeView with its icon on, filled via resolveFill(true) and outlined via
 * resolveLine of dark gray, after making sure ColorMapperHolder.instance holds a mapper; onLayout
 * stretches the badge over the whole view.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.timer.view.BadgeView;
import app.ui.picker.BaseFrameLayout;

import color.ArgbColor;

public final class ChartView extends BaseFrameLayout {

    public final BadgeView chart;

    public ChartView(Context context) {
        super(context);

        // shared color mapper, created on first use
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            resolver = new ColorMapperImpl(context);
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }

        ArgbColor color = new ArgbColor(Color.DKGRAY);

        chart = new BadgeView(context);
        addView(chart);

        // Throws ClassCastException if the shared resolver is not a ColorMapperImpl.
        ColorMapperImpl mapper = (ColorMapperImpl) resolver;

        chart.setWithIcon(true);
        chart.setFillColor(mapper.resolveFill(true));
        chart.setLineColor(mapper.resolveLine(color));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getWidth();
        int h = getHeight();

        // Child bounds are local to this view, so 0,0 to width,height covers it exactly whatever
        // the parent-relative bounds are.
        chart.layout(0, 0, w, h);
    }
}
