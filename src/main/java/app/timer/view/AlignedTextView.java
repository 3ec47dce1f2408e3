/*
 * Draws one line of text that fills the view's height, in a set color and horizontal alignment.
 * Each setter stores its value and requests a redraw only when the value differs. onDraw then
 * sizes the text to the current height, picks the x anchor from the alignment and centers the
 * baseline vertically. Nothing is drawn until both text and color are set.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import androidx.datastore.preferences.protobuf.s1_2;

import com.priteria.multitimer.R;

import util.Checks;
import fonts.FontLoader;

public final class AlignedTextView extends View {
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public String text;
    public Integer textColor;
    public Paint.Align textAlign;

    public AlignedTextView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(FontLoader.load(getContext(), R.font.condensed_regular));
        // Defaults to centered, and setTextAlign rejects null, so the switch in onDraw always has
        // an alignment to work with.
        textAlign = Paint.Align.CENTER;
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

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align value) {
        Checks.checkNotNullParameter(value, "value");

        if(value == textAlign) {
            return;
        }

        textAlign = value;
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

        String it = text;

        if(it == null) {
            return;
        }

        String text = it;

        Integer it2 = textColor;

        if(it2 == null) {
            return;
        }

        int textColor = it2;

        TextPaint paint = this.paint;

        paint.setColor(textColor);

        // The text size equals the view height, so the glyphs span the whole height.
        paint.setTextSize(getHeight());
        paint.setTextAlign(textAlign);

        float textX;

        // The x anchor matches the paint's alignment: the left edge, the middle, or the right
        // edge, where right-aligned text ends at that point.
        switch (textAlign)
        {
            case LEFT:
                textX = 0;
                break;

            case CENTER:
                textX = getWidth() / 2f;
                break;

            case RIGHT:
                textX = getWidth();
                break;

            default:
                throw new s1_2(0);
        }

        // Ascent is negative, so this baseline centers the glyphs' ascent-to-descent box. For
        // example, height 100, ascent -90 and descent 20 give (100 - 20 + 90) / 2 = 85.
        float textY = (getHeight() - paint.descent() - paint.ascent()) / 2;

        canvas.drawText(text, textX, textY, paint);
    }
}
