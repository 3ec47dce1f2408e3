/*
 * Shows a list of integer amounts as one line of text: an empty list yields a fixed string
 * resource, and otherwise each amount is formatted and the results are joined.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import formatters.ItemFormatter;

import android.content.Context;
import android.util.AttributeSet;

import com.priteria.multitimer.R;

import collections.IntArraysKt;

import java.util.List;

public final class MTAddAmountItemsPropertyView extends CustomPropertyView<List<? extends Integer>> {
    public MTAddAmountItemsPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final String formatValue(Object items) {
        List<? extends Integer> value = (List<? extends Integer>) items;
        if (value.isEmpty()) {
            String string = getContext().getString(R.string.jh1q);
            return string;
        }
        // Each item goes through ItemFormatter and the results are separated by ", ", so two
        // amounts give "A, B".
        return IntArraysKt.joinToString(value, ", ", null, null, new ItemFormatter(3), 30);
    }
}
