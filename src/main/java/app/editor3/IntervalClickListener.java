/*
 * Click listener for the buttons of an IntervalsToolbar, where position picks the button code that
 * is passed on. One class serves every button: each instance stores its toolbar and position.
 * onClick forwards the clicked view to toolbar.onButtonClick together with a code derived from
 * that position.
 */
package app.editor3;

import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.intervals.IntervalsToolbar;

import java.util.List;

public final class IntervalClickListener implements View.OnClickListener {
    public final IntervalsToolbar toolbar;
    public final int position;

    public IntervalClickListener(IntervalsToolbar toolbar, int position) {
        this.position = position;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        // reading the static field ensures the toolbar class is initialized
        List list;
        // Positions 0 to 3 map to codes 1 to 4, so position 2 sends 3. Any other value, whether
        // negative or above 3, falls to the default and sends 5. Every branch returns right after
        // the call.
        switch (this.position) {
            case 0:
                list = IntervalsToolbar.intervals;
                x7.a_2.j(this.toolbar, "this$0");
                x7.a_2.g(view);
                this.toolbar.onButtonClick(view, 1);
                return;
            case 1:
                list = IntervalsToolbar.intervals;
                x7.a_2.j(this.toolbar, "this$0");
                x7.a_2.g(view);
                this.toolbar.onButtonClick(view, 2);
                return;
            case 2:
                list = IntervalsToolbar.intervals;
                x7.a_2.j(this.toolbar, "this$0");
                x7.a_2.g(view);
                this.toolbar.onButtonClick(view, 3);
                return;
            case 3:
                list = IntervalsToolbar.intervals;
                x7.a_2.j(this.toolbar, "this$0");
                x7.a_2.g(view);
                this.toolbar.onButtonClick(view, 4);
                return;
            default:
                list = IntervalsToolbar.intervals;
                x7.a_2.j(this.toolbar, "this$0");
                x7.a_2.g(view);
                this.toolbar.onButtonClick(view, 5);
                return;
        }
    }
}
