/*
 * Custom view that draws an optional integer as centred text, sized to the view height and drawn
 * in an optional color. setValue formats the number into text once and invalidates the view, and
 * onDraw paints only when both the text and the color are set. Both setters do nothing when the
 * new value equals the current one.
 */
package app.timer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.priteria.multitimer.R;

import java.util.Objects;

public final class CounterView extends View {
    public final TextPaint paint;

    public Integer value;
    public Integer valueColor;
    public String text;

    {
        // Instance initializer, run after the super constructor, so getContext already returns the
        // context when the typeface is loaded.
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        paint.setTypeface(
                e0.q_2.b(getContext(), R.font.condensed_regular)
        );
    }

    public CounterView(Context context) {
        super(context);
    }

    public final Integer getValue() {
        return value;
    }

    public final void setValue(Integer value) {
        if (Objects.equals(value, this.value))
            return;

        this.value = value;
        String valueText;

        if (value != null) {
            int v = value;

            // Values at or beyond plus or minus two billion show as MAX or MIN instead of digits.
            if (v >= 2000000000) {
                valueText = "MAX";
            } else if (v <= -2000000000) {
                valueText = "MIN";
            } else {
                // Example: 1234567 gives the seven-character "1234567", which becomes "123e4". The
                // sign counts as one of the three kept characters, so -123456 becomes "-12e4".
                valueText = String.valueOf(v);

                // Long numbers are shortened to three digits and an exponent
                if (valueText.length() > 5)
                    valueText =
                            valueText.substring(0, 3) + "e" + (valueText.length() - 3);
            }
        } else {
            valueText = null;
        }

        text = valueText;
        invalidate();
    }

    public final Integer getValueColor() {
        return valueColor;
    }

    public final void setValueColor(Integer valueColor) {
        if (Objects.equals(valueColor, this.valueColor))
            return;

        this.valueColor = valueColor;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text = this.text;

        if (text == null) {
            return;
        }

        Integer valueColor = this.valueColor;

        if (valueColor != null) {
            int color = valueColor;
            paint.setColor(color);

            paint.setTextSize(getHeight());
            paint.setTextAlign(Paint.Align.CENTER); {
                // Ascent is negative, so height minus descent minus ascent, halved, puts the
                // middle of the glyphs at the middle of the view.
                float baseline =
                        (getHeight() - paint.descent() - paint.ascent()) / 2;

                canvas.drawText(text, (float) getWidth() / 2, baseline, paint);
            }
        }
    }
}
