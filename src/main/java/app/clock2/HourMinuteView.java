/*
 * Draws hours and minutes with a colon between them and the day-phase icon just right of the
 * minutes, all in the tint color and centered as one run. setTime caches padded strings, the icon
 * and whether the phase counts as AM. onDraw turns these into positions from the current view
 * size. Nothing draws until a tint and a first non-null time have both been set.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priteria.multitimer.R;

import fonts.FontLoader;
import util.Checks;
import text.StringUtils;

public final class HourMinuteView extends View {
    @Nullable
    private Integer tintColor;

    @Nullable
    private String hoursText, minutesText;

    @Nullable
    private DayTime time;

    /**
     * True for every phase other than PM, including a null phase. It chooses the icon's vertical
     * slot.
     */
    private boolean isAm;

    @Nullable
    private PhaseDrawable decoration;

    @NonNull
    private final TextPaint textPaint;

    public HourMinuteView(@NonNull Context context) {
        super(context);

        this.textPaint = new TextPaint(
                Paint.ANTI_ALIAS_FLAG
        );

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(
                FontLoader.loadFont(getContext(), R.font.condensed_regular)
        );
    }

    @Nullable
    public DayTime getTime() {
        return time;
    }

    public void setTime(@Nullable DayTime time) {
        if (Checks.areEqual(time, this.time)) {
            return;
        }

        this.time = time;

        // A null time is stored but keeps the old texts, icon and AM flag, and does not
        // invalidate, so the last drawn time remains.
        if (time != null) {
            hoursText = StringUtils.padStart(String.valueOf(time.hour), 2);
            minutesText = StringUtils.padStart(String.valueOf(time.minute), 2);

            decoration = time.phase != null ? time.phase.createDrawable(getContext()) : null;
            isAm = time.phase != DayPhase.PM;

            invalidate();
        }
    }

    @Nullable
    public Integer getTintColor() {
        return tintColor;
    }

    public void setTintColor(@Nullable Integer tintColor) {
        if (Checks.areEqual(tintColor, this.tintColor)) {
            return;
        }

        this.tintColor = tintColor;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (tintColor == null) {
            return;
        }

        if (hoursText == null || minutesText == null) {
            return;
        }

        textPaint.setColor(tintColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(getHeight());

        // Centers the ascent-to-descent box vertically. Because ascent is negative, subtracting it
        // moves the baseline down: height 100, ascent -90 and descent 20 give a baseline of 85.
        float textBaseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2f;
        float r1 = textPaint.measureText(":");
        float w1 = textPaint.measureText(hoursText);
        float w2 = textPaint.measureText(minutesText);

        float decorationHeight = getHeight() * 0.45f;
        float decorationWidth = decoration != null ? decoration.measure(decorationHeight) : 0;
        // The icon width is part of the centered run because the icon follows the minutes inline.
        float x0 = (getWidth() - (w1 + r1 + w2 + decorationWidth)) / 2;

        canvas.drawText(hoursText, x0, textBaseline, textPaint);
        canvas.drawText(":", x0 + w1, textBaseline, textPaint);
        canvas.drawText(minutesText, x0 + w1 + r1, textBaseline, textPaint);

        // Phase icon sits at the top for AM and at the bottom for PM
        int decorationTop = (int)(isAm ? getHeight() * 0.07f : getHeight() * 0.93f - decorationHeight);
        int decorationX = (int)(x0 + w1 + r1 + w2);

        if (decoration != null) {
            decoration.setBounds(decorationX, decorationTop, (int) (x0 + w1 + r1 + w2 + decorationWidth), decorationTop + (int) decorationHeight);
        }

        if (decoration != null) {
            // The tint is applied again on every draw so the icon follows tint changes.
            decoration.setTint(tintColor);
        }

        if (decoration != null) {
            decoration.draw(canvas);
        }
    }
}
