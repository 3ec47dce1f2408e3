/*
 * Tints its picture with a colour filter, and removes the filter when the colour is null.
 */
package app.icon.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon picture, centred and scaled to fit its cell.
 */
public final class IconImageView extends AppCompatImageView implements ColorableView {

    public IconImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setColor(Integer color) {
        if (color != null) {
            // setColorFilter with a single int uses SRC_ATOP mode, painting the colour over the
            // picture's opaque pixels.
            setColorFilter(color);
        } else {
            clearColorFilter();
        }
    }
}
