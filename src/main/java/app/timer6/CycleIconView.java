/*
 * Draws a tinted icon and, when the cycle count is above zero, an "x" and the count after it, with
 * the whole row centered horizontally. Nothing is drawn until both tint and cycle are set, and
 * each setter redraws only when its value actually changes.
 */
package app.timer6;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import com.priteria.multitimer.R;

import fonts.FontLoader;
import app.graphics.DrawableLoader;
import util.Checks;

public final class CycleIconView extends View
{
    public final Drawable icon;
    public final TextPaint textPaint;

    /**
     * Both stay null until set; while either is null onDraw draws nothing.
     */
    public Integer tintColor;
    public Integer cycle;

    public CycleIconView(Context context)
    {
        super(context);

        // Loaded once here and recolored on each draw.
        Drawable drawable = DrawableLoader.load(getContext(), R.drawable.pomodoro_icon);
        Checks.checkNotNull(drawable);
        icon = drawable;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(FontLoader.load(getContext(), R.font.condensed_regular));
    }

    public final Integer getCycle()
    {
        return cycle;
    }

    public final Integer getTintColor()
    {
        return tintColor;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        Checks.checkNotNullParameter(canvas, "canvas");

        super.onDraw(canvas);

        if (tintColor == null)
            return;
        if (cycle == null)
            return;

        int tintColor = this.tintColor;
        int currentCycle = this.cycle;

        // A possible size for the icon drawable
        int iconSize = getHeight();

        // Negative offset of a tenth of the height that lifts the icon: at height 50 it is -5, so
        // the icon spans from -5 to 45.
        int iconMargin = - (int)(getHeight() * 0.1f);

        // Set the color for the icon
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        icon.setColorFilter(colorFilter);

        // A count of zero or less draws the icon alone, centered; for width 200 and height 40 it
        // starts at x = 80.
        if (currentCycle > 0)
        {
            // A possible size for font
            float textSize = getHeight();

            // Set paint attributes for the text
            Paint textPaint = this.textPaint;
            textPaint.setColor(tintColor);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);

            float marginH = 0.1f * textSize;
            float sizeX = textPaint.measureText("x");
            String sCycle = String.valueOf(currentCycle);
            // The row is icon, margin, "x", margin, count; with width 200, height 40, an "x" 20
            // wide and a count 30 wide, startX below is (200 - 40 - 4 - 20 - 4 - 30) / 2 = 51.
            float sizeCycle = textPaint.measureText(sCycle);

            // Ascent is negative, so this baseline puts the text's vertical middle at textSize /
            // 2, the middle of the view, since textSize equals the height.
            float textY = (textSize - textPaint.descent() - textPaint.ascent()) / 2.0f;

            // Calculate the x-coordinate for the icon and text to center them both
            float startX = ((float)getWidth() - (float)iconSize - marginH - sizeX - marginH - sizeCycle) / 2.0f;

            // Draw and position the icon
            icon.setBounds((int)startX, iconMargin, (int)startX + iconSize, iconSize + iconMargin);
            icon.draw(canvas);

            // Draw X on canvas
            startX = startX + iconSize + marginH;
            canvas.drawText("x", startX, textY, textPaint);

            // Draw cycle on canvas
            startX = startX + sizeX + marginH;
            canvas.drawText(sCycle, startX, textY, textPaint);
        }
        else
        {
            int startIconX = (getWidth() - iconSize) / 2;

            // Draw and position the icon
            icon.setBounds(startIconX, iconMargin, startIconX + iconSize, iconSize + iconMargin);
            icon.draw(canvas);
        }
    }

    public final void setCycle(Integer value)
    {
        // An equal value leaves the view untouched, so repeated binds do not force a redraw.
        if (Checks.areEqual(value, cycle))
            return;

        cycle = value;
        invalidate();
    }

    public final void setTintColor(Integer value)
    {
        if (Checks.areEqual(value, tintColor))
            return;

        tintColor = value;
        invalidate();
    }
}
