/*
 * Draws a short label such as AM or PM as a phase marker, sizing the text to the height it is
 * given.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.priteria.multitimer.R;

import fonts.FontLoader;
import util.Checks;

public final class TextPhase implements PhaseDrawable {
    public Rect bounds;
    public final TextPaint paint;
    public final String text;

    public TextPhase(Context context, String str) {
        this.text = str;
        TextPaint paint = new TextPaint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(FontLoader.getFont(context, R.font.condensed_regular));
        paint.setTextAlign(Paint.Align.CENTER);
        this.paint = paint;
        this.bounds = new Rect();
    }

    @Override // app.clock2.PhaseDrawable
    public final void draw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        // Ascent is negative, so this centers the text box vertically. Height 40, ascent −30 and
        // descent 8 put the baseline (40 − 8 + 30)/2 = 31 below the top. CENTER alignment makes
        // the x value the midpoint.
        float height = (((float) this.bounds.height()) - this.paint.descent()) - this.paint.ascent();
        canvas.drawText(this.text, (float) ((this.bounds.width() / 2) + this.bounds.left), ((height / 2.0f) + ((float) this.bounds.top)) - 0.0f, this.paint);
    }

    @Override // app.clock2.PhaseDrawable
    public final float measure(float f) {
        // Sets the text size to the height before measuring, so the width matches what draw uses.
        // PhaseView then passes that same height to setBounds.
        this.paint.setTextSize(f);
        return this.paint.measureText(this.text);
    }

    @Override // app.clock2.PhaseDrawable
    public final void setBounds(int i, int i2, int i3, int i4) {
        this.bounds = new Rect(i, i2, i3, i4);
        // Text size follows the bound height, so the ascent and descent used in draw match these
        // bounds.
        this.paint.setTextSize(this.bounds.height());
    }

    @Override // app.clock2.PhaseDrawable
    public final void setTint(int i) {
        this.paint.setColor(i);
    }
}
