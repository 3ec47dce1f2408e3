/*
 * Routes a click to one of three screens by kind, with value as the payload. Kind 0 passes an
 * interval row's zero-based index to the IntervalListView's listener and then dismisses its
 * popups. Kind 1 returns value from RepeatsActivity as its result and finishes it. Any other kind
 * selects tab value in a TabBarLayout and gives the activity's panel a handler built for that tab.
 * Each branch casts target without a check, so target must have the type its kind expects.
 */
package app.interval;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.alert.RepeatsActivity;
import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity;
import com.priteria.multitimer.use.ui.scene.single.PanelLayout;
import com.priteria.multitimer.use.ui.scene.single.TabBarLayout;

import app.ui.panel.InstrumentObserverView;
import app.util2.AppHelpers;
import panel.PanelSelectionListener;
import listeners.InstrumentSelector;
import model.TransactionalEntity;
import events.Instance;
import records.RecordId;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Holds 0, 1 or any other value; it picks the branch in onClick and so the type that target is
     * cast to.
     */
    public final int kind;
    public final KeyEvent.Callback target;
    public final int value;

    public ActionClickListener(KeyEvent.Callback target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case (0):
                IntervalListView o = (IntervalListView) this.target;

                x7.a_2.j(o, "this$0");

                IntervalSelectListener listener = o.listener;

                if (listener != null) {
                    ((InstrumentSelector) listener).consumer.invoke(this.value);
                }

                // Popups close whether or not a listener is set, so a tap with no listener still
                // dismisses the list.
                o.dismissPopups();
                return;
            case (1):
                RepeatsActivity repeatsActivity = (RepeatsActivity) this.target;

                x7.a_2.j(repeatsActivity, "this$0");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("q61m", this.value);
                intent.putExtras(bundle);
                // -1 is Activity.RESULT_OK; the caller reads value back from the extras under the
                // same key.
                repeatsActivity.setResult(-1, intent);
                repeatsActivity.finish();

                return;
            default:
                TabBarLayout layout = (TabBarLayout) this.target;

                x7.a_2.j(layout, "this$0");

                layout.selectedPanel = this.value;
                layout.updateTabColors();

                final PanelSelectionListener cb = layout.onPanelSelectedListener;

                if (cb != null) {
                    MTSingleActivity mtSingleActivity = (MTSingleActivity) cb;
                    PanelLayout panel = mtSingleActivity.panelLayout;

                    InstrumentObserverView handler = null;

                    if (panel == null) {
                        x7.a_2.m0("mPanelLayout");
                        throw null;
                    }

                    // With no pending instance, the handler is built from the timer record's first
                    // part and gets no instrument; if the timer is also null, setPanelView
                    // receives null.
                    Instance inst = ((Instance) mtSingleActivity.getController().pendingState);

                    if (inst == null) {
                        final RecordId id = mtSingleActivity.getController().timer;

                        if (id != null) {
                            handler = AppHelpers.createModelHandler(this.value, mtSingleActivity, id.getFirstPart());
                        }
                    } else {
                        // A pending instance chooses the handler by its entity type and is then
                        // attached to it.
                        handler = AppHelpers.createModelHandler(this.value, mtSingleActivity, ((TransactionalEntity) inst).entity.getType());

                        handler.setInstrument(inst);
                    }

                    panel.setPanelView(handler);
                }

                return;
        }
    }
}
