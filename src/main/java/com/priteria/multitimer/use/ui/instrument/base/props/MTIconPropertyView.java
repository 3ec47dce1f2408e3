/*
 * Displays one IconItem as a centered bitmap tinted with imageColor or, when the value is null,
 * shows a text prompt instead. setValue records the value, picks IMAGE_STATE or EMPTY_STATE,
 * toggles which of imageView and textView is visible, then calls updateImage to render for that
 * state. Rendering needs a nonzero size, so updateImage is also called from onLayout and from the
 * imageColor and textOfEmpty setters. It does nothing before the first layout or while state is
 * still DEFAULT_STATE. The icon bitmap is built inside loadBitmap's callback and then posted to
 * the main looper.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priteria.multitimer.R;

import function.TwoArgFunction;

import icon.IconItem;

import java.util.Objects;

import property.PropertyListeners;
import property.PropertyView;

import result.NoValue;

import runnable.BitmapPostRunnable;

public final class MTIconPropertyView
        extends PropertyView<IconItem> {

    public static final Companion DEFAULT_INSTANCE =
            new Companion();

    // Display states

    private static final int DEFAULT_STATE = 0;

    private static final int IMAGE_STATE = 1;

    private static final int EMPTY_STATE = 2;

    /**
     * One-pixel bitmap that replaces any earlier icon in imageView whenever the value becomes
     * null.
     */
    public final Bitmap emptyBitmap =
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public ImageView imageView;

    public TextView textView;

    public IconItem value;

    public int imageColor;

    public String textOfEmpty;

    /**
     * Starts at 0, which is DEFAULT_STATE, so updateImage draws nothing until setValue has been
     * called.
     */
    public int state;

    public MTIconPropertyView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);

        FrameLayout.inflate(context,
                R.layout.c_editor_property_icon,
                this);

        View imageView =
                findViewById(R.id.image_view);
        this.imageView = (ImageView) imageView;

        View textView =
                findViewById(R.id.text_view);
        this.textView = (TextView) textView;

        // Prompt shown in the empty state until setTextOfEmpty changes it.
        this.textOfEmpty = "ADD\nICON";
    }

    public final int getImageColor() {
        return imageColor;
    }

    public final void setImageColor(int imageColor) {
        this.imageColor = imageColor;
        updateImage();
    }

    public final String getTextOfEmpty() {
        return textOfEmpty;
    }

    public final void setTextOfEmpty(String textOfEmpty) {
        this.textOfEmpty = textOfEmpty;
        updateImage();
    }

    @Override
    public void setValue(IconItem value,
                         boolean notify) {
        // When notify is true this notifies on every call, even if the value is unchanged, because
        // nothing here compares it with the old value.
        this.value = value;
        if (value != null) {
            this.state = IMAGE_STATE;
            this.imageView.setVisibility(VISIBLE);
            this.textView.setVisibility(GONE);

            // Clearing the prompt means EMPTY_STATE's comparison in updateImage sets it again the
            // next time the value becomes null.
            this.textView.setText("");

        } else {
            this.state = EMPTY_STATE;
            this.imageView.setVisibility(GONE);
            this.imageView.setImageBitmap(this.emptyBitmap);
            this.textView.setVisibility(VISIBLE);
        }
        updateImage();
        if (notify) {
            PropertyListeners.ValueChangeListener listener = this.listener;
            if (listener != null) {
                listener.onValueChanged(this, value);
            }
        }
    }

    public final void updateImage() {
        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until layout has
        // given the view a size. onLayout calls back here once it has.
        if (getWidth() == 0 ||
                getHeight() == 0) {
            return;
        }

        switch (this.state) {
            case DEFAULT_STATE : {
                break;
            }
            case IMAGE_STATE: {
                IconItem image = this.value;
                if (image != null) {
                    Context context = getContext();
                    // The callback casts its first argument to Bitmap and ignores the second. On
                    // null it draws nothing and the current image stays.
                    image.loadBitmap(context, new TwoArgFunction() {
                        @Override
                        public Object invoke(Object obj, Object obj2) {
                            Bitmap source = (Bitmap) obj;
                            if (source != null) {
                                int w = MTIconPropertyView.this.getWidth();
                                int h = MTIconPropertyView.this.getHeight();
                                int c = MTIconPropertyView.this.imageColor;
                                Companion companion = MTIconPropertyView.DEFAULT_INSTANCE;
                                // Flag 1 is Paint.ANTI_ALIAS_FLAG. SRC_IN keeps the source alpha
                                // but replaces every color with imageColor, so the icon shows as a
                                // single-color silhouette.
                                Paint paint = new Paint(1);
                                paint.setColorFilter(new PorterDuffColorFilter(c,
                                        PorterDuff.Mode.SRC_IN));
                                Bitmap bitmap = Bitmap.createBitmap(w, h,
                                        Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                float ratio = 0.65f;
                                // Fit-inside scale times 0.65. For a 200x100 view and a 50x50
                                // source, min(4, 2) * 0.65 = 1.3, giving a 65x65 icon.
                                float ratio2 = Math.min(((float) w) / ((float) source.getWidth()),
                                        ((float) h) / ((float) source.getHeight())) * ratio;
                                Bitmap src = Bitmap.createScaledBitmap(source,
                                        (int) (((float) source.getWidth()) * ratio2),
                                        (int) (((float) source.getHeight()) * ratio2), true);
                                // Centers with floored offsets: (200 - 65) / 2 = 67.5 becomes 67,
                                // and (100 - 65) / 2 = 17.5 becomes 17.
                                float dx = (float) Math.floor((w - src.getWidth()) / 2.0f);
                                float dy = (float) Math.floor((h - src.getHeight()) / 2.0f);
                                canvas.drawBitmap(src, dx, dy, paint);
                                // Posting to the main looper hands the finished bitmap to
                                // BitmapPostRunnable on the UI thread, whichever thread loadBitmap
                                // used to invoke the callback.
                                new Handler(MTIconPropertyView.this.getContext().getMainLooper()).
                                        post(new BitmapPostRunnable(MTIconPropertyView.this, bitmap));
                            }
                            return NoValue.INSTANCE;
                        }
                    });
                    break;
                }
                break;
            }
            case EMPTY_STATE : {
                String textValue =
                        this.textOfEmpty;

                CharSequence currentValue =
                        this.textView.getText();
                // setText runs only when the shown text differs, so repeated calls from onLayout
                // do not reset it each time.
                if (!Objects.equals(textValue, currentValue)) {
                    this.textView.setText(this.textOfEmpty);
                }
                break;
            }
        }
    }

    @Override
    public IconItem getValue() {
        return this.value;
    }

    @Override
    public void onLayout(boolean changed,
                         int left,
                         int top,
                         int right,
                         int bottom) {
        // super.onLayout runs first so that getWidth and getHeight hold the new size when
        // updateImage reads them.
        super.onLayout(changed, left, top, right, bottom);
        updateImage();
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
