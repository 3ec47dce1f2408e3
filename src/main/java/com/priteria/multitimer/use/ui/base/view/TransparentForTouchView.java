/*
 * Lets touches pass through: dispatchTouchEvent reports every event as unhandled without calling
 * super, so neither this frame nor its children receive it.
 */
package com.priteria.multitimer.use.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TransparentForTouchView extends FrameLayout {

    public TransparentForTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
