/*
 * View showing a fixed message: it inflates a_history_limit_view into itself and sets message_text
 * to one string resource, with no state or setters.
 */
package com.priteria.multitimer.use.ui.history.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import util.Checks;

import com.priteria.multitimer.R;

public final class HistoryLimitView extends FrameLayout {

    public HistoryLimitView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Checks.checkParameter(context, "context");

        inflate(getContext(), R.layout.a_history_limit_view, this);
        ((TextView) findViewById(R.id.message_text)).setText(R.string.z9te);
    }
}
