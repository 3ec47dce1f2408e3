/*
 * Draws a clock dial: sixty ticks around the edge and, when withNumbers is on, twelve hour
 * numbers. When an icon is shown, a hole is cut around the icon circle. Nothing is drawn until
 * both tintColor and withIcon are set, and each setter repaints only when the value really
 * changes.
 */
package app.clock;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.priteria.multitimer.R;

import app.boards.ViewGeometry;
import fonts.FontLoader;
import util.Checks;

public final class DialView extends View {

    public final android.graphics.Paint tickPaint;
    public final android.text.TextPaint textPaint;

    /**
     * Supplies the dial's centre and radius and the icon circle's centre and inner radius.
     */
    public final ViewGeometry geometry;

    /**
     * Reset and rebuilt on each icon draw rather than allocated per frame.
     */
    public final android.graphics.Path clipPath;

    /**
     * Null until set; onDraw leaves the canvas blank while this or withIcon is null.
     */
    public Integer tintColor;
    public Boolean withIcon;
    public boolean withNumbers;

    public DialView(Context context) {
        super(context);
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG, used for both the tick and the text paint.
        tickPaint = new android.graphics.Paint(1);
        textPaint = new android.text.TextPaint(1);
        geometry = new ViewGeometry(this);
        textPaint.setStyle(android.graphics.Paint.Style.FILL);
        textPaint.setTypeface(FontLoader.load(getContext(), R.font.condensed_regular));
        clipPath = new android.graphics.Path();
    }

    public final Integer getTintColor() { return tintColor; }

    public final Boolean getWithIcon() { return withIcon; }

    public final boolean getWithNumbers() { return withNumbers; }

    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        int tick;

        Checks.checkParameter(canvas, "canvas");
        super.onDraw(canvas);
        Boolean withIcon = this.withIcon;
        // A null withIcon or tintColor means nothing at all is drawn.
        if (withIcon == null) {
            return;
        }
        boolean withIcon2 = withIcon;
        Integer tintColor = this.tintColor;
        if (tintColor == null) {
            return;
        }
        int tintColor2 = tintColor;
        ViewGeometry view = this.geometry;
        android.graphics.PointF center = view.getCenter();
        float radius = view.getRadius();
        if (withIcon2) {
            android.graphics.PointF iconCenter = view.getSecondaryCenter();
            float iconRadius = view.getInnerRadius();
            android.graphics.Path clipPath = this.clipPath;
            clipPath.reset();
            // The outer circle winds clockwise and the icon circle counter-clockwise. Under the
            // path's default winding fill rule, the icon circle becomes a hole, so ticks crossing
            // it are clipped away.
            clipPath.addOval(
                    center.x - radius, center.y - radius,
                    center.x + radius, center.y + radius,
                    android.graphics.Path.Direction.CW);
            clipPath.addOval(
                    iconCenter.x - iconRadius, iconCenter.y - iconRadius,
                    iconCenter.x + iconRadius, iconCenter.y + iconRadius,
                    android.graphics.Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }

        var tickPaint = this.tickPaint;
        tickPaint.setXfermode(null);
        tickPaint.setColor(tintColor2);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        // The 60 positions are 6 degrees apart, measured clockwise from 12 o'clock: x adds sin,
        // and y subtracts cos because screen y grows downward.
        for (int i = 0; i < 60; i++) {
            float angle = ((float) i / 60) * (float) Math.PI * 2;

            // Every fifth tick is a major one. With radius 100, a major tick runs from 95 in to 86
            // with width 2, and a minor tick from 95 in to 89 with width 1.1.
            tick = i % 5;
            float length = tick == 0 ? 0.09f : 0.06f;
            float tickEnd0 = radius * 0.95f;
            float tickEnd1 = tickEnd0 - radius * length;

            float strokeWidth = tick == 0 ? 0.02f : 0.011f;
            tickPaint.setStrokeWidth(radius * strokeWidth);

            canvas.drawLine(
                    center.x + (float) Math.sin(angle) * tickEnd0,
                    center.y - (float) Math.cos(angle) * tickEnd0,
                    center.x + (float) Math.sin(angle) * tickEnd1,
                    center.y - (float) Math.cos(angle) * tickEnd1,
                    tickPaint
            );
        }

        if (withNumbers) {
            float textSize = radius * 0.2f;
            var textPaint = this.textPaint;
            textPaint.setColor(tintColor2);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Numbers sit at 75% of the radius in text 20% of the radius high. The 0.35 text-size
            // shift lowers the baseline so the digits sit roughly centred on their point.
            float textRadius = radius * 0.75f;
            // 12 lands at angle 2π, the top of the dial.
            for (int i = 1; i < 13; i++) {
                String text = String.valueOf(i);
                float angle = ((float) i / 12) * (float) Math.PI * 2;
                float x = center.x + (float) Math.sin(angle) * textRadius;
                float y = center.y - (float) Math.cos(angle) * textRadius + textSize * 0.35f;
                canvas.drawText(text, x, y, textPaint);
            }
        }
    }

    public final void setTintColor(Integer value) {
        // Equal values skip invalidate, so repeated props updates cause no redraw.
        if (Checks.areEqual(value, tintColor)) { return; }
        tintColor = value;
        invalidate();
    }

    public final void setWithIcon(Boolean value) {
        if (Checks.areEqual(value, withIcon)) { return; }
        withIcon = value;
        invalidate();
    }

    public final void setWithNumbers(boolean value) {
        if (value == withNumbers) { return; }
        withNumbers = value;
        invalidate();
    }
}
