/*
 * A container for popup content whose layout depends on type: 1 inflates a section layout, 2 a
 * progress-window layout, and any other value a row layout. For sections and rows, content holds
 * the inflated LinearLayout clipped to its background outline; for type 2, content stays null.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priteria.multitimer.R;

import util.Checks;
import app.popup2.PopupAnchor;

public final class PopupItemView extends FrameLayout implements PopupAnchor {

    public Object content;

    public PopupItemView(Context context, int type) {
        super(context);

        // The context check comes after super, since in Java super must be the first statement of
        // a constructor.
        Checks.requireParam(context, "context");

        switch (type) {
            case 1: {
                inflate(getContext(), R.layout.c_popup_styled_section, this);
                View view = findViewById(R.id.content_view);
                Checks.requireValue(view, "findViewById(...)");
                // content is typed Object, so callers cast it back to LinearLayout before adding
                // views.
                content = (LinearLayout) view;
                ((LinearLayout) content).setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                ((LinearLayout) content).setClipToOutline(true);
                break;
            }
            case 2:
                // Type 2 sets no content, so views must not be added through content for this
                // type.
                inflate(getContext(), R.layout.c_progress_window, this);
                break;
            default: {
                inflate(getContext(), R.layout.c_popup_styled_row, this);
                View view = findViewById(R.id.content_view);
                Checks.requireValue(view, "findViewById(...)");
                content = (LinearLayout) view;
                ((LinearLayout) content).setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                ((LinearLayout) content).setClipToOutline(true);
                break;
            }
        }
    }

}
