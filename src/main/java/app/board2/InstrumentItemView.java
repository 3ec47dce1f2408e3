/*
 * A board instrument view that lays a HighlightView over itself and dashes its outline by state.
 * Interactive gives long dashes with short gaps, edit mode gives short dashes with long gaps, and
 * neither gives no outline. Both setters recompute the effect, and onLayout keeps the highlight
 * covering the whole item.
 */
package app.board2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.PathEffect;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;

import util.Checks;

@SuppressLint("ViewConstructor")
public final class InstrumentItemView extends MTInstrumentView {

    public final static int DEFAULT_VALUE = 0;

    public final HighlightView highlight;

    public boolean interactive;
    public boolean editMode;

    public InstrumentItemView(Context context) {
        super(context);

        this.highlight = new HighlightView(this.getContext());
        this.addView(highlight);

        this.setEnabledTouchActions(true);
        this.setPopupOptions(3);
    }

    // internals

    public final void refreshPathEffect() {
        PathEffect effect;
        // Interactive is tested first, so it wins when both flags are set: 3dp on and 1dp off,
        // against 1dp on and 3dp off for edit mode alone.
        if (interactive) {
            effect = new DashPathEffect(new float[]{Checks.dp(3), Checks.dp(1)}, 0);
        } else if (editMode) {
            effect = new DashPathEffect(new float[]{Checks.dp(1), Checks.dp(3)}, 0);
        } else {
            effect = null;
        }
        highlight.setPathEffect(effect);
    }

    // layout

    public final void applyBounds(@NonNull Rect bounds) {
        // The Rect sides map directly onto layout, so bounds are in the parent container's
        // coordinates.
        this.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = this.getWidth();
        int height = this.getHeight();

        // Sized after each layout so the outline follows the item's current width and height.
        highlight.layout(0, 0, width, height);
    }

    // access

    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
        this.refreshPathEffect();
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.refreshPathEffect();
    }
}
