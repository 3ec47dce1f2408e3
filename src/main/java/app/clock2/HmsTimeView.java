/*
 * Draws a time as large hours and minutes with a colon between them, then smaller seconds, with an
 * optional phase icon centered above the seconds. setTime formats the three fields as padded
 * strings and builds the icon from the time's phase. onDraw sizes the text from the view height,
 * centers the text run horizontally and draws everything in the tint color. Drawing waits until a
 * tint and a first non-null time have both been set.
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

public final class HmsTimeView extends View {
    @Nullable
    private Integer tintColor;

    @Nullable
    private String hoursText, minutesText, secondsText;

    @Nullable
    private DayTime time;

    @Nullable
    private PhaseDrawable decoration;

    @NonNull
    private final TextPaint digitPaint, labelPaint;

    public HmsTimeView(@NonNull Context context) {
        super(context);

        this.digitPaint = new TextPaint(
                Paint.ANTI_ALIAS_FLAG
        );

        this.labelPaint = new TextPaint(
                Paint.ANTI_ALIAS_FLAG
        );

        digitPaint.setStyle(Paint.Style.FILL);
        digitPaint.setTypeface(
                FontLoader.loadFont(getContext(), R.font.condensed_regular)
        );

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTypeface(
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

        // A null time is stored but leaves the texts and the icon as they were and skips
        // invalidate, so the last drawn time stays on screen.
        if (time != null) {
            // Each field is padded to a width of two characters, so "7" takes the same two slots
            // as "17".
            hoursText = StringUtils.padStart(String.valueOf(time.hour), 2);
            minutesText = StringUtils.padStart(String.valueOf(time.minute), 2);
            secondsText = StringUtils.padStart(String.valueOf(time.second), 2);

            decoration = time.phase != null ? time.phase.createDrawable(getContext()) : null;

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

        if (hoursText == null || minutesText == null || secondsText == null) {
            return;
        }

        digitPaint.setColor(tintColor);
        digitPaint.setTextAlign(Paint.Align.LEFT);
        // Digits are as tall as the view and seconds are 60% of that. Both share one baseline, so
        // the seconds sit bottom-aligned beside the minutes.
        digitPaint.setTextSize(getHeight());

        labelPaint.setColor(tintColor);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(getHeight() * 0.6f);

        // Ascent is negative, so this centers the ascent-to-descent box. For height 100, ascent
        // -90 and descent 20, the baseline is 85 and the text spans -5 to 105 around the middle at
        // 50.
        float textBaseline = (getHeight() - digitPaint.descent() - digitPaint.ascent()) / 2;
        float r1 = digitPaint.measureText(":");
        float w1 = digitPaint.measureText(hoursText);
        float w2 = digitPaint.measureText(minutesText);
        float w3 = labelPaint.measureText(secondsText);

        float decorationHeight = getHeight() * 0.35f;
        float decorationWidth = decoration != null ? decoration.measure(decorationHeight) : 0;
        // Only the text run is centered; the icon sits over the seconds and adds no width.
        float x0 = (getWidth() - (w1 + r1 + w2 + w3)) / 2;

        canvas.drawText(hoursText, x0, textBaseline, digitPaint);
        canvas.drawText(":", x0 + w1, textBaseline, digitPaint);
        canvas.drawText(minutesText, x0 + w1 + r1, textBaseline, digitPaint);
        canvas.drawText(secondsText, x0 + w1 + r1 + w2, textBaseline, labelPaint);

        // Phase icon is centered above the seconds
        int decorationTop = (int)(getHeight() * 0.07f);
        // Starts at the seconds' left edge and adds half the leftover width. With seconds 40 wide
        // and an icon 20 wide, the icon is indented 10.
        int decorationX = (int)(x0 + w1 + r1 + w2 + (w3 - decorationWidth) / 2);

        if (decoration != null) {
            // For a view 100 tall, the icon spans y 7 to 42.
            decoration.setBounds(decorationX, decorationTop, decorationX + (int) decorationWidth, decorationTop + (int) decorationHeight);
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
