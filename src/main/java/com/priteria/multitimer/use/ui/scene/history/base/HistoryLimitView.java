/*
 * Inflates a_history_limit_view into itself and sets a fixed string resource on its message_text;
 * it keeps no state and has no methods beyond the constructor.
 */
package com.priteria.multitimer.use.ui.scene.history.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

public final class HistoryLimitView extends FrameLayout {
    public HistoryLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.a_history_limit_view, this);
        View findViewById = findViewById(R.id.message_text);
        ((TextView) findViewById).setText(R.string.z9te);
    }
}
