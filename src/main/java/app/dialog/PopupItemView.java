/*
 * One popup row whose title text and color are set on the title_field view. The constructor does
 * not inflate a layout, so the caller must inflate one containing title_field before calling
 * either setter.
 */
package app.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

public final class PopupItemView extends FrameLayout {

    public PopupItemView(Context context) {
        super(context);
    }

    /**
     * Looks the view up on each call, so it works once the layout has been inflated into this
     * view.
     */
    public void setTitle(CharSequence text) {
        TextView textView = findViewById(R.id.title_field);
        textView.setText(text);
    }

    public void setTintColor(int color) {
        TextView textView = findViewById(R.id.title_field);
        textView.setTextColor(color);
    }
}
