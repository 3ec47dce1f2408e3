/*
 * Shows a duration as one formatted value in a single unit (days, hours or minutes), chosen by
 * DurationTemplate. setTemplate installs a TimerController for that one TimeUnit2, and setTime
 * stores the Duration. Both reformat the cached text through ArgsBuilder.toParts and the
 * formatter. onDraw paints that text at the view's height with the chosen alignment, and
 * measureWidth reports its width for a given text size. Setters skip unchanged values and
 * otherwise request a redraw.
 */
package app.timer.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import app.duration.Duration;
import app.duration.TimeUnit2;
import app.events2.TimerController;
import app.job.ArgsBuilder;

import com.priteria.multitimer.R;

import fonts.FontLoader;

import java.util.List;
import java.util.Objects;

public final class DurationTextView extends View implements TimeDisplay {
    public boolean dynamic;
    /**
     * Null until setTemplate receives a template; while it is null, no text is produced.
     */
    public TimerController formatter;
    public DurationTemplate template;
    /**
     * measureWidth and onDraw share this paint, so each sets its text size before use.
     */
    public final TextPaint paint = new TextPaint(1);
    public Paint.Align textAlign;
    public Integer tintColor;
    /**
     * Cached result of formatting time; onDraw skips drawing while it is null.
     */
    public String text;
    /**
     * Holds the one unit chosen by setTemplate and is null until the first non-null template.
     */
    public TimeUnit2[] units;
    public Duration time;

    public DurationTextView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTypeface(FontLoader.load(getContext(), R.font.condensed_regular));
        this.textAlign = Paint.Align.CENTER;
    }

    /**
     * Measures the cached text or, before any time is set, a zero duration in the current format,
     * rounded up: 41.3 px becomes 42.
     */
    @Override // app.timer.display.TimeDisplay
    public final int measureWidth(int textSize) {
        this.paint.setTextSize(textSize);
        String measured = this.text;
        if (measured == null) {
            // 표시할 텍스트가 없으면 0 시간을 포맷한 문자열로 폭을 잰다
            Duration zero = Duration.ZERO;
            TimerController timerController = this.formatter;
            if (timerController != null) {
                TimeUnit2[] timeUnits = this.units;
                List parts = ArgsBuilder.toParts(zero, timeUnits);
                measured = timerController.format(parts);
            } else {
                measured = null;
            }
        }
        return (int) ((float) Math.ceil(this.paint.measureText(measured)));
    }

    public boolean getDynamic() {
        return this.dynamic;
    }

    public final DurationTemplate getTemplate() {
        return this.template;
    }

    public Paint.Align getTextAlign() {
        return this.textAlign;
    }

    public Duration getTime() {
        return this.time;
    }

    public Integer getTintColor() {
        return this.tintColor;
    }

    /**
     * Needs both the text and the tint colour; the text size tracks the view height.
     */
    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String textStr = this.text;
        if (textStr == null) {
            return;
        }
        Integer tintColor = getTintColor();
        if (tintColor != null) {
            int tintColorValue = tintColor.intValue();
            TextPaint textPaint = this.paint;
            textPaint.setColor(tintColorValue);
            textPaint.setTextSize(getHeight());
            textPaint.setTextAlign(getTextAlign());
            Paint.Align textAlign = getTextAlign();
            // The paint alignment is set to the same value, so x marks the text's left edge,
            // centre or right edge.
            float xPosition = switch (textAlign) {
                case LEFT -> 0.0f;
                case CENTER -> (float) getWidth() / 2;
                case RIGHT -> getWidth();
            };
            // Centres the glyph box: height 60, ascent -48 and descent 12 give a baseline of (60 -
            // 12 + 48) / 2 = 48, so the text spans 0 to 60.
            canvas.drawText(textStr, xPosition, ((getHeight() - textPaint.descent()) - textPaint.ascent()) / 2, textPaint);
        }
    }

    /**
     * Stores the flag and redraws without reformatting the text.
     */
    @Override // app.timer.display.TimeDisplay
    public void setDynamic(boolean dynamic) {
        if (dynamic == this.dynamic) {
            return;
        }
        this.dynamic = dynamic;
        invalidate();
    }
    /**
     * 템플릿에 맞는 포맷터와 단위로 치환
     * @param template 설정된 템플릿 값
     */
    public final void setTemplate(DurationTemplate template) {
        // Enum identity check; setting the same template again does nothing.
        if (template == this.template) {
            return;
        }
        this.template = template;
        if (template != null) {
            // The formatter is built locally and assigned once after the switch; a null template
            // skips this block and keeps the previous formatter and units.
            TimerController timerController = null;
            switch (template) {
                case DAYS:
                    Context context = getContext();
                    timerController = new TimerController(8, context, "(d)[d]");
                    this.units = new TimeUnit2[]{TimeUnit2.DAY};
                    break;
                case HOURS:
                    Context context2 = getContext();
                    timerController = new TimerController(8, context2, "(h)[h]");
                    this.units = new TimeUnit2[]{TimeUnit2.HOUR};
                    break;
                case MINUTES:
                    Context context3 = getContext();
                    timerController = new TimerController(8, context3, "(m)[m]");
                    this.units = new TimeUnit2[]{TimeUnit2.MINUTE};
                    break;
            }
            this.formatter = timerController;
        }
        // Reformats any stored time with the new formatter; with no time the text is null and the
        // view draws nothing.
        Duration time = getTime();
        String formatted = null;
        if (time != null) {
            TimerController timerController2 = this.formatter;
            if (timerController2 != null) {
                TimeUnit2[] timeUnits = this.units;
                List parts = ArgsBuilder.toParts(time, timeUnits);
                formatted = timerController2.format(parts);
            }
        }
        this.text = formatted;
        invalidate();
    }

    /**
     * Alignment changes only the drawing position, so a redraw is enough.
     */
    @Override // app.timer.display.TimeDisplay
    public void setTextAlign(Paint.Align align) {
        if (align == getTextAlign()) {
            return;
        }
        this.textAlign = align;
        invalidate();
    }

    @Override // app.timer.display.TimeDisplay
    public void setTime(Duration duration) {
        // Equal durations, including two nulls, skip reformatting.
        if (Objects.equals(duration, getTime())) {
            return;
        }
        this.time = duration;
        Duration time = getTime();
        String formatted = null;
        if (time != null) {
            TimerController timerController = this.formatter;
            if (timerController != null) {
                TimeUnit2[] timeUnits = this.units;
                List parts = ArgsBuilder.toParts(time, timeUnits);
                formatted = timerController.format(parts);
            }
        }
        // A null time or formatter leaves the text null, so nothing is drawn.
        this.text = formatted;
        invalidate();
    }

    @Override // app.timer.display.TimeDisplay
    public void setTintColor(Integer tintColor) {
        // A null tint colour hides the text in onDraw.
        if (Objects.equals(tintColor, getTintColor())) {
            return;
        }
        this.tintColor = tintColor;
        invalidate();
    }
}
