/*
 * Builds popup rows from PopupItem values and adds them to the PopupView base. Each row is a
 * PopupItemView inflated from c_popup_simple_styled_element_1, titled, optionally tinted, and
 * given a ClickDispatcher carrying this view and its item. The select handler is kept in
 * selectListener for use on a click.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.widget.ClickDispatcher;

import collections.CollectionUtils;

import com.priteria.multitimer.R;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import popup.PopupView;

public final class PopupListView extends PopupView {

    public Function1 selectListener;

    public PopupListView(Context context) {
        super(context);
    }

    public void setItems(final Collection<PopupItem> collection) {
        Iterable<PopupItem> iterable = collection;
        // Sized to the collection so adding one view per item needs no regrowth.
        ArrayList popupItemViews = new ArrayList(CollectionUtils.collectionSize(iterable));
        for (PopupItem item : iterable) {
            PopupItemView itemView = new PopupItemView(getContext());
            // Inflating before setTitle supplies the title_field view the row looks up.
            View.inflate(itemView.getContext(), R.layout.c_popup_simple_styled_element_1, itemView);
            itemView.setTitle(item.title);
            Integer tintColor = item.tintColor;
            // A null tint leaves the layout's own color.
            if (tintColor != null) {
                int intValue = tintColor;
                itemView.setTintColor(intValue);
            }
            itemView.setOnClickListener(new ClickDispatcher(this, 3, item));
            popupItemViews.add(itemView);
        }
        // All rows are added in one call after the loop, in the collection's order.
        addRows(popupItemViews);
    }

    public void setOnSelectItemHandler(Function1 block) {
        this.selectListener = block;
    }

    /**
     * The variant argument is not used.
     */
    public PopupListView(Context context, int variant) {
        super(context);
    }
}
