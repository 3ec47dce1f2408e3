/*
 * Draws a countdown as three numeric segments with small unit letters. They are laid out left to
 * right as top value, top label, colon and middle value, then a bottom label stacked over a
 * smaller bottom value. setTemplate installs one TimerController per segment, plus the labels and
 * unit list, then calls updateTexts. updateTexts splits the current Duration with
 * ArgsBuilder.toParts, formats each segment and calls updateColonVisibility, which decides whether
 * the colon shows and requests a redraw. onDraw and measureWidth use the same width arithmetic,
 * with the small paint at 0.4 of the main text size.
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

import collections.EmptyList;

import com.priteria.multitimer.R;

import fonts.FontLoader;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CountdownTextView extends View implements TimeDisplay {
    public Integer tintColor;
    /**
     * The main paint draws the values and the colon; smallPaint draws the labels and the bottom
     * value at 0.4 of the main size.
     */
    public final TextPaint paint = new TextPaint(1);
    public final TextPaint smallPaint = new TextPaint(1);

    public Paint.Align textAlign;
    public CountdownTemplate template;
    public Duration time;
    /**
     * Formatted segment texts cached by updateTexts; onDraw draws nothing while any of them is
     * null.
     */
    public String bottomText;
    public TimerController bottomFormatter;
    public boolean dynamic;
    public String middleText;
    public TimerController middleFormatter;
    /**
     * Unit letters set by setTemplate; they start as empty strings so they measure as zero width
     * before a template is set.
     */
    public String smallBottomLabel;
    public String smallTopLabel;
    public String topText;
    public TimerController topFormatter;
    /**
     * Units the duration is split into, shared by all three formatters; starts empty.
     */
    public TimeUnit2[] units;
    /**
     * Computed by updateColonVisibility; when false the colon is skipped but its width is still
     * reserved.
     */
    public boolean colonVisible;

    public CountdownTextView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTypeface(FontLoader.load(getContext(), R.font.condensed_regular));
        this.smallPaint.setStyle(Paint.Style.FILL);
        this.smallPaint.setTypeface(FontLoader.load(getContext(), R.font.condensed_regular));
        this.textAlign = Paint.Align.CENTER;
        this.smallTopLabel = "";
        this.smallBottomLabel = "";
        this.units = new TimeUnit2[0];
    }

    /**
     * Sums the same segment widths that onDraw lays out, using the cached texts or, when a text is
     * missing, its formatter applied to an empty part list. With top 40, top label 8, colon 10,
     * middle 40, bottom label 8 and bottom 16, the result is 40 + 8 + 10 + 40 + 16 = 114.
     */
    @Override // app.timer.display.TimeDisplay
    public final int measureWidth(int textSize) {
        this.paint.setTextSize(textSize);
        this.smallPaint.setTextSize(textSize * 0.4f);
        String top = this.topText;
        EmptyList emptyList = EmptyList.INSTANCE;
        if (top == null) {
            TimerController timerController = this.topFormatter;
            top = timerController != null ? timerController.format(emptyList) : null;
        }

        float topWidth = this.paint.measureText(top);
        float topLabelWidth = this.smallPaint.measureText(this.smallTopLabel);
        float colonWidth = this.paint.measureText(":");
        String middle = this.middleText;
        if (middle == null) {
            TimerController timerController2 = this.middleFormatter;
            middle = timerController2 != null ? timerController2.format(emptyList) : null;
        }

        float middleWidth = this.paint.measureText(middle);
        float bottomLabelWidth = this.smallPaint.measureText(this.smallBottomLabel);
        String bottom = this.bottomText;
        if (bottom == null) {
            TimerController timerController3 = this.bottomFormatter;
            bottom = timerController3 != null ? timerController3.format(emptyList) : null;
        }

        // 하단 값은 하단 라벨과 같은 위치에 그려지므로 더 넓은 쪽만 더한다
        float totalWidth = topWidth + topLabelWidth + colonWidth + middleWidth + Math.max(bottomLabelWidth, this.smallPaint.measureText(bottom));
        return (int) ((float) Math.ceil(totalWidth));
    }

    public final void updateColonVisibility() {
        // Does nothing, not even a redraw, while time is null. Any template other than DD_HH_MM,
        // including null, keeps the colon on. For DD_HH_MM, a dynamic view shows it at 61 s (61 %
        // 2 = 1) and hides it at 62 s; a non-dynamic view never shows it.
        Duration time = getTime();
        if (time == null) {
            return;
        }
        // DD_HH_MM 에서는 동적일 때 홀수 초에만 콜론을 보여 깜빡이게 한다
        this.colonVisible = this.template != CountdownTemplate.DD_HH_MM || (getDynamic() && time.toLong(TimeUnit.SECONDS) % 2 == 1);
        invalidate();
    }

    /**
     * Returns without touching the cached texts while time is null, so clearing the time leaves
     * the last texts on screen.
     */
    public final void updateTexts() {
        String bottom;
        Duration time = getTime();
        if (time == null) {
            return;
        }
        // Parts from the signed time feed the top formatter, and also the middle and bottom
        // formatters when the time is not negative.
        List formatText = ArgsBuilder.toParts(time, this.units);
        TimerController timerController = this.topFormatter;
        this.topText = timerController != null ? timerController.format(formatText) : null;
        // Only the top segment is formatted from the signed duration.
        if (time.compareTo(Duration.ZERO) < 0) {
            // 음수 시간이면 중단과 하단 값은 절댓값으로 포맷한다
            List parts2 = ArgsBuilder.toParts(time.isNegative() ? time.unaryMinus() : time, this.units);
            TimerController timerController2 = this.middleFormatter;
            this.middleText = timerController2 != null ? timerController2.format(parts2) : null;
            TimerController timerController3 = this.bottomFormatter;
            bottom = timerController3 != null ? timerController3.format(parts2) : null;
        } else {
            TimerController timerController4 = this.middleFormatter;
            this.middleText = timerController4 != null ? timerController4.format(formatText) : null;
            TimerController timerController5 = this.bottomFormatter;
            bottom = timerController5 != null ? timerController5.format(formatText) : null;
        }
        this.bottomText = bottom;
        // Called last so the redraw comes after all three texts are updated; it also refreshes the
        // colon for the new second.
        updateColonVisibility();
    }

    public boolean getDynamic() {
        return this.dynamic;
    }

    public final CountdownTemplate getTemplate() {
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
     * Draws nothing unless the tint colour and all three texts are set. Both paints are
     * left-aligned, so each drawText x is a segment's left edge, and segments are chained by
     * adding widths.
     */
    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Integer tintColor = getTintColor();
        if (tintColor != null) {
            int tintColorValue = tintColor.intValue();
            String top = this.topText;
            if (top == null) {
                return;
            }
            String middle = this.middleText;
            if (middle == null) {
                return;
            }
            String bottom = this.bottomText;
            if (bottom == null) {
                return;
            }
            TextPaint textPaint = this.paint;
            textPaint.setColor(tintColorValue);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(getHeight());
            TextPaint smallTextPaint = this.smallPaint;
            smallTextPaint.setColor(tintColorValue);
            smallTextPaint.setTextAlign(Paint.Align.LEFT);
            smallTextPaint.setTextSize(getHeight() * 0.4f);
            // Uses the same vertical centring as a single line: height 100, ascent -80 and descent
            // 20 give a baseline of 80.
            float baseline = ((getHeight() - textPaint.descent()) - textPaint.ascent()) / 2;
            // This is the y of the top of the main text. In the example above it is 0, and small
            // metrics of -32 and 8 then put the label baseline at 0 + 20 + 32 - 8 = 44.
            float ascent = textPaint.ascent() + baseline;
            // 작은 라벨은 큰 글자의 윗선에 맞춰 그린다
            float ascent2 = ((ascent + textPaint.descent()) - smallTextPaint.ascent()) - smallTextPaint.descent();
            float topWidth = textPaint.measureText(top);
            float topLabelWidth = smallTextPaint.measureText(this.smallTopLabel);
            float colonWidth = textPaint.measureText(":");
            float middleWidth = textPaint.measureText(middle);
            float bottomLabelWidth = smallTextPaint.measureText(this.smallBottomLabel);
            float bottomWidth = smallTextPaint.measureText(bottom);
            Paint.Align textAlign = getTextAlign();
            // For CENTER, a width of 400 with top 60, top label 20 and colon 10 gives x = 200 - (5
            // + 80) = 115, so the colon spans 195 to 205 around 200. RIGHT subtracts the full
            // measured width so that the wider of the bottom label and value ends at the right
            // edge.
            float xPosition = switch (textAlign) {
                case LEFT -> 0.0f;
                // 가운데 정렬은 콜론이 가운데에 오도록 맞춘다
                case CENTER -> getWidth() / 2f - (colonWidth / 2f + (topWidth + topLabelWidth));
                case RIGHT -> getWidth() - (Math.max(bottomLabelWidth, bottomWidth)
                        + (topWidth + topLabelWidth + colonWidth + middleWidth));
            };
            canvas.drawText(top, xPosition, baseline, textPaint);
            float f2 = xPosition + topWidth;
            canvas.drawText(this.smallTopLabel, f2, ascent2, smallTextPaint);
            float f3 = f2 + topLabelWidth;
            // A hidden colon still advances x by its width below, so the segments do not shift
            // when it blinks.
            if (this.colonVisible) {
                canvas.drawText(":", f3, baseline, textPaint);
            }
            float f4 = f3 + colonWidth;
            canvas.drawText(middle, f4, baseline, textPaint);
            float f5 = f4 + middleWidth;
            // The bottom label and bottom value share the same x: the label sits on the raised
            // baseline and the value on the main baseline, so the block's width is the wider of
            // the two.
            canvas.drawText(this.smallBottomLabel, f5, ascent2, smallTextPaint);
            canvas.drawText(bottom, f5, baseline, smallTextPaint);
        }
    }

    /**
     * Re-evaluates the blink state, which redraws only when a time is set.
     */
    @Override // app.timer.display.TimeDisplay
    public void setDynamic(boolean dynamic) {
        if (dynamic == this.dynamic) {
            return;
        }
        this.dynamic = dynamic;
        updateColonVisibility();
    }
    /**
     * Template 설정하기
     * 상단, 중단, 하단 텍스트 넣기
     * @param template 표시할 시간 템플릿
     */
    public final void setTemplate(CountdownTemplate template) {
        if (template == this.template) {
            return;
        }
        this.template = template;
        // A null template keeps the earlier formatters, labels and units. If no time is set yet,
        // updateTexts returns early and the texts stay null until setTime.
        if (template != null) {
            switch (template) {
                // Each case sets the three formatters, both labels and the units together; the
                // unit order matches the top, middle and bottom segments.
                case DD_HH_MM:
                    Context context = getContext();
                    this.topFormatter = new TimerController(8, context, "(dd)");
                    this.smallTopLabel = "D";
                    Context context2 = getContext();
                    this.middleFormatter = new TimerController(8, context2, "(hh)");
                    this.smallBottomLabel = "H";
                    Context context3 = getContext();
                    this.bottomFormatter = new TimerController(8, context3, "(mm)");
                    this.units = new TimeUnit2[]{TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE};
                    break;
                case HH_MM_SS:
                    Context context4 = getContext();
                    this.topFormatter = new TimerController(8, context4, "(hh)");
                    this.smallTopLabel = "H";
                    Context context5 = getContext();
                    this.middleFormatter = new TimerController(8, context5, "(mm)");
                    this.smallBottomLabel = "M";
                    Context context6 = getContext();
                    this.bottomFormatter = new TimerController(8, context6, "(ss)");
                    this.units = new TimeUnit2[]{TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND};
                    break;
            }
        }
        updateTexts();
    }

    /**
     * Alignment only moves the starting x, so a redraw is enough.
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
        // An equal duration, including null to null, is ignored; otherwise updateTexts reformats
        // the texts and redraws.
        if (Objects.equals(duration, getTime())) {
            return;
        }
        this.time = duration;
        updateTexts();
    }

    @Override // app.timer.display.TimeDisplay
    public void setTintColor(Integer tintColor) {
        // Both paints take this colour; a null colour suppresses drawing.
        if (Objects.equals(tintColor, getTintColor())) {
            return;
        }
        this.tintColor = tintColor;
        invalidate();
    }
}
