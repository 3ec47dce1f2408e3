/*
 * Abstract FrameLayout base that keeps the two standard constructors. It overrides onLayout with
 * an empty body, so FrameLayout's own child placement is skipped.
 */
package app.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
    public BaseFrameLayout(Context context) {
        super(context);
    }

    public BaseFrameLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    // Intentionally lays out no children.
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
