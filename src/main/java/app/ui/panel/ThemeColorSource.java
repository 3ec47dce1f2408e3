/*
 * Resolves a text colour from the current theme of a MonitorView's context; MonitorView uses kind
 * 0 and kind 1 for its primary and secondary colours. getValue returns resolveColor for every
 * kind, boxed as an Integer.
 */
package app.ui.panel;

import android.content.Context;
import android.util.TypedValue;

import com.priteria.multitimer.R;

import compat.ImageHolder;
import functions.Action;
import lambdas.BaseCallback;

public final class ThemeColorSource extends BaseCallback implements Action {

    // 0 selects the primary content color, any other kind the secondary one.
    public final int kind;
    public final MonitorView view;

    public ThemeColorSource(MonitorView view, int kind) {
        super(0);
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 0:
                return resolveColor();
            default:
                return resolveColor();
        }
    }

    /**
     * With reference resolution on, an attribute that points at a colour resource yields that
     * resource id; when resourceId is 0, the raw tv.data is passed to ImageHolder.getColor
     * instead.
     */
    public final Integer resolveColor() {
        Context ctx;
        TypedValue tv;
        int resId;
        switch (kind) {
            case 0:
                ctx = view.getContext();
                tv = new TypedValue();
                ctx.getTheme().resolveAttribute(R.attr.app_contentPrimary, tv, true);
                resId = tv.resourceId;
                if (resId == 0) {
                    resId = tv.data;
                }
                return ImageHolder.getColor(ctx, resId);
            default:
                ctx = view.getContext();
                tv = new TypedValue();
                ctx.getTheme().resolveAttribute(R.attr.app_contentSecondary, tv, true);
                resId = tv.resourceId;
                if (resId == 0){
                    resId = tv.data;
                }
                return ImageHolder.getColor(ctx, resId);
        }
    }
}
