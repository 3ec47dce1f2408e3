/*
 * Shows a list of time spans as one line of text, using the same empty-list string resource as the
 * amount view and a comma-separated join otherwise.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.util.AttributeSet;

import lambdas.ArgBoundLambda;

import com.priteria.multitimer.R;

import collections.IntArraysKt;

import java.util.List;

import time.TimeSpan;

public final class MTAddTimeItemsPropertyView extends CustomPropertyView<List<? extends TimeSpan>> {
    public MTAddTimeItemsPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final String formatValue(Object items) {
        List<? extends TimeSpan> value = (List<? extends TimeSpan>) items;
        if (value.isEmpty()) {
            String string = getContext().getString(R.string.jh1q);
            return string;
        }
        // Each span is converted by a lambda bound to this view, and the resulting entries are
        // joined with ", ".
        return IntArraysKt.joinToString(value, ", ", null, null, new ArgBoundLambda(4, this), 30);
    }
}
