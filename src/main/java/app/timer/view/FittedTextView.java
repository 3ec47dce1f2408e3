/*
 * Draws text in up to two centered rows, each a third of the view's height. A TextFitter takes the
 * part that fits a column and leaves the rest for the next row. onDraw needs both text and color.
 * The first row uses a column 80% of the width; if any text remains after trimming, a second row
 * draws it in a column 60% wide. Setters redraw only when a value changes.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import util.Checks;
import text.StringUtils;
import textfit.TextFitter;

public final class FittedTextView extends View {
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared across draws; onDraw loads fresh text into it on every call, so nothing left from an
     * earlier draw is used.
     */
    public final TextFitter textFitter = new TextFitter(6);

    public String text;
    public Integer textColor;

    public FittedTextView(Context context) {
        super(context);
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        if(Checks.areEqual(value, text)) {
            return;
        }
        text = value;
        invalidate();
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer value) {
        if(Checks.areEqual(value, textColor)) {
            return;
        }
        textColor = value;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        Integer it = this.textColor;

        if(it == null) {
            return;
        }

        int textColor = it;

        String text = this.text;

        if(text == null) {
            return;
        }

        TextPaint paint = this.paint;
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);

        // The text size is 30% of the height, just under the 33% row height, so each line fits its
        // row.
        paint.setTextSize(getHeight() * 0.3f);
        paint.setTextAlign(Paint.Align.CENTER);

        TextFitter textFitter = this.textFitter;
        textFitter.text = text;
        textFitter.text = StringUtils.trim(text).toString();

        float rowHeight = getHeight() * 0.33f;
        float colWidth = getWidth() * 0.8f;
        float left = getWidth() - colWidth;

        // This baseline offset centers a line vertically within a row, using the negative ascent;
        // the second row adds rowHeight to it.
        float offsetY = (rowHeight - paint.descent() - paint.ascent()) / 2;

        // First row: whatever part of the text fits the wider column
        canvas.drawText(
                textFitter.fit(colWidth, paint),
                colWidth / 2 + left / 2,
                0 + offsetY,
                paint);

        TextFitter fitter2 = textFitter;
        // Whatever fit left in text is trimmed again; if nothing remains, only one row is drawn.
        fitter2.text = StringUtils.trim(fitter2.text).toString();

        if (fitter2.text.length() == 0) {
            return;
        }

        // Second row: the remaining text in a narrower column
        colWidth = getWidth() * 0.6f;
        // For example, a width of 200 gives a column of 120 starting at 40, so the center x is 60
        // + 40 = 100, the middle of the view.
        left = (getWidth() - colWidth) / 2;

        offsetY = (rowHeight - paint.descent() - paint.ascent()) / 2;

        canvas.drawText(
                textFitter.fit(colWidth, paint),
                colWidth / 2 + left,
                 rowHeight + offsetY,
                paint);
    }
}
