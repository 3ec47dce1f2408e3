package app.clock2;

import android.graphics.Canvas;

/**
 * Drawing contract for a phase marker: measure, bound, tint, draw.
 */
public interface PhaseDrawable {
    void draw(Canvas canvas);

    float measure(float f);

    void setBounds(int i, int i2, int i3, int i4);

    void setTint(int i);
}
