/*
 * A base view for styled popups: it inflates a frame holding a content list, and callers fill it
 * with sections. addRows wraps each element in its own row inside one new section. addColumns puts
 * all the elements into a single row of a new section. dismissPopups closes each popup window in
 * the context's PopupHelper whose content is this view.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.priteria.multitimer.R;

import java.util.ArrayList;

import util.Checks;
import app.util2.AppHelpers;
import app.popup2.ContextFactory;
import app.popup2.PopupAnchor;
import app.popup2.PopupHelper;

public abstract class PopupView extends FrameLayout implements PopupAnchor {

    public final LinearLayout contentView;

    public PopupView(Context context) {
        super(context);

        Checks.requireParam(context, "context");

        inflate(getContext(), R.layout.c_popup_styled_view, this);
        View view = findViewById(R.id.content_view);
        Checks.requireValue(view, "findViewById(...)");
        // contentView is filled only by addRows and addColumns, and each call that has elements
        // appends one section.
        contentView = (LinearLayout) view;
    }

    public final void addRows(ArrayList elements) {
        // An empty list adds nothing, not even an empty section.
        if (!elements.isEmpty()) {
            PopupItemView section = new PopupItemView(getContext(), 1);
            for (View element : (ArrayList<View>) elements) {
                PopupItemView row = new PopupItemView(getContext(), 0);
                // A null element throws here, after its row exists; the partly built section is
                // never attached to contentView.
                Checks.requireParam(element, "element");
                // -2 and -1 are LayoutParams.WRAP_CONTENT and MATCH_PARENT, so each element wraps
                // its width, fills the height and takes weight 1 when extra space is shared.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1.0F);
                ((LinearLayout) row.content).addView(element, params);
                ((LinearLayout) section.content).addView(row);
            }
            contentView.addView(section);
        }
    }

    public final void addColumns(ArrayList elements) {
        if (!elements.isEmpty()) {
            PopupItemView section = new PopupItemView(getContext(), 1);
            // Unlike addRows, one row holds every element; three elements give one section, one
            // row and three children.
            PopupItemView column = new PopupItemView(getContext(), 0);
            for (View element : (ArrayList<View>) elements) {
                Checks.requireParam(element, "element");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1.0F);
                ((LinearLayout) column.content).addView(element, params);
            }
            ((LinearLayout) section.content).addView(column);
            contentView.addView(section);
        }
    }

    public final void dismissPopups() {
        Context context = getContext();
        Checks.requireValue(context, "getContext(...)");
        // The helper comes from a per-Context cache, with ContextFactory supplying it.
        // Synchronizing on it guards its popups map while entries are removed.
        PopupHelper popupHelper = (PopupHelper) AppHelpers.getOrPutInCache(
                context,
                "gz8a",
                ContextFactory.INSTANCE
        );
        synchronized (popupHelper) {
            // The keys are copied first so entries can be removed while looping, without a
            // ConcurrentModificationException.
            ArrayList<Integer> popup = new ArrayList<>(popupHelper.popups.keySet());
            for (Integer i : popup) {
                PopupWindow window = (PopupWindow) popupHelper.popups.get(i);
                // Only windows whose content view is this view are removed and dismissed; all
                // others stay registered.
                if (window != null && Checks.equal(window.getContentView(), this)) {
                    popupHelper.popups.remove(i);
                    popupHelper.dismissPopup(window, false);
                }
            }
        }
    }

}
