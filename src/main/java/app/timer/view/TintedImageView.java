/*
 * Draws a loaded bitmap stretched to the view's size and recolored with a tint. setImage starts an
 * asynchronous load tagged with a new request id, and the loaded bitmap arrives through
 * ViewCallback. onSizeChanged rescales the source bitmap to the current size, and onDraw paints
 * the scaled copy through a SRC_ATOP color filter. Nothing is drawn unless both a tint and a
 * scaled bitmap exist.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextPaint;
import android.view.View;

import util.Checks;
import app.icons.Resource;

public final class TintedImageView extends View {
    public Resource image;
    public int loadId;
    public Bitmap sourceBitmap;
    public Bitmap scaledBitmap;

    public Integer tintColor;
    public PorterDuffColorFilter tintFilter;

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TintedImageView(Context context) {
        super(context);
    }

    public Resource getImage() {
        return image;
    }

    public void setImage(Resource value) {
        if(value == image) {
            return;
        }

        image = value;

        if(value != null) {
            // Each load gets a fresh id, carried by its callback, so results of successive loads
            // carry distinct ids. The old bitmaps are cleared, so nothing is drawn until the new
            // one is in place.
            int id = ++loadId;

            sourceBitmap = null;
            scaledBitmap = null;

            value.load(getContext(), new ViewCallback(this, id));
        }
    }

    public Integer getTintColor() {
        return tintColor;
    }

    public void setTintColor(Integer value) {
        if(Checks.areEqual(value, tintColor)) {
            return;
        }

        tintColor = value;

        PorterDuffColorFilter colorFilter;

        if(value != null) {
            int color = value;

            // SRC_ATOP paints the tint color over the image's opaque pixels and keeps their alpha,
            // so the result is a single-color silhouette.
            colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            colorFilter = null;
        }

        tintFilter = colorFilter;

        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Bitmap source = sourceBitmap;

        if(source != null && getWidth() > 0 && getHeight() > 0) {
            // Stretches the bitmap to exactly the view's size, ignoring aspect ratio, with
            // filtering on.
            scaledBitmap = Bitmap.createScaledBitmap(source, getWidth(), getHeight(), true);
        } else {
            scaledBitmap = null;
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        PorterDuffColorFilter tintFilter = this.tintFilter;

        if(tintFilter == null) {
            return;
        }

        Bitmap scaledBitmap = this.scaledBitmap;

        if(scaledBitmap == null) {
            return;
        }

        TextPaint paint = this.paint;
        paint.setColorFilter(tintFilter);
        canvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, paint);
    }
}
