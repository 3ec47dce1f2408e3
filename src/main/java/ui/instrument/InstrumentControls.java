/*
 * Drives a single-panel control strip for an interval timer instrument. setInstrument builds three
 * sections: three duration labels (one minute, five minutes and zero), the start, delay, pause and
 * reset buttons, and a back, title and next row. It routes each view's clicks through a
 * ClickDispatcher, then enables buttons. onRefresh re-reads the timer's current snapshot to
 * rewrite the title and to recompute which buttons are enabled for the timer's state and position.
 * Each method returns early unless the instrument is a TimerContract, and every later path casts
 * it to IntervalTimer, so the instance must also be one.
 */
package ui.instrument;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.duration.Duration;
import app.duration.FormattedDuration;
import app.ui.buttons.ButtonFactory;
import app.job.ArgsBuilder;
import app.job.UriCodec;
import app.model3.IntervalTimer;
import app.ui.panel.PanelButton;
import app.ui.panel.PanelImageButton;
import app.ui.panel.SinglePanelLayout;
import app.widget.ClickDispatcher;

import state.Snapshot;

import events.Instance;

import timer3.TimerContract;
import timer3.TimerEntryHolder;
import timer3.TimerState;

import util.Checks;

import lists.ArrayHelpers;
import collections.EmptyItems;

public final class InstrumentControls extends SinglePanelLayout {
    public static final int DEFAULT_INDEX = 0;
    public final PanelButton titleLabel;
    public final PanelImageButton backButton;
    public final PanelImageButton startButton;
    public final PanelImageButton delayButton;
    public final PanelImageButton pauseButton;
    public final PanelImageButton resetButton;
    public final PanelImageButton nextButton;
    /**
     * Duration label views of the first section, rebuilt by each setInstrument call with a timer;
     * updateButtons toggles all of them with one flag.
     */
    public List sectionItems;

    @Override
    public final void onRefresh() {
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        if (ins == null) {
            return;
        }
        Snapshot snap = ((IntervalTimer) ins).getCurrentSnapshot();
        String title = this.describeItem(snap);
        PanelButton button = this.titleLabel;
        button.setText(title);
        this.updateButtons();
    }

    /**
     * Builds the navigation title from a snapshot: "null" when no timer is set, "INTERVAL" when
     * the snapshot has no position, otherwise a 1-based number with the item's name and formatted
     * time.
     */
    public final String describeItem(Snapshot snap) {
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        if (ins == null) {
            return "null";
        }
        Object position = snap.position;
        Integer input = (Integer) position;
        // A null position is a valid case, not an error; the index is unboxed only after this
        // check.
        if (input == null) {
            return "INTERVAL";
        }
        int index = input;
        IntervalTimer timer = (IntervalTimer) ins;
        List list = timer.getItems();
        // The position must be a valid index into getItems(), or List.get throws.
        TimerEntryHolder item = (TimerEntryHolder) list.get(index);
        String itemName = item.entry.name;
        // The duration text is formatted from the item's time using the timer's options and this
        // view's Context.
        FormattedDuration duration = new FormattedDuration(item.entry.time, timer.getOptions());
        Context ctx = this.getContext();
        String durationText = duration.formatFor(ctx);
        // For an unnamed item, position 2 with duration text D gives "3. D".
        if (itemName.length() == 0) {
            int number = index + 1;
            String result = number + ". " + durationText;
            return result;
        }
        // For a named item, position 2 named "Run" builds the prefix "3. Run", which UriCodec.join
        // combines with the " - " separator and the duration text.
        StringBuilder builder = new StringBuilder();
        int number = index + 1;
        StringBuilder builder2 = builder.append(number).append(". ");
        builder2.append(itemName);
        String joined = UriCodec.join(builder2, " - ", durationText);
        return joined;
    }

    /**
     * Enables each control only in the timer states where its action applies, reading both the
     * state and the position from the current snapshot.
     */
    public final void updateButtons() {
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        if (ins == null) {
            return;
        }
        IntervalTimer timer = (IntervalTimer) ins;
        Snapshot snap = timer.getCurrentSnapshot();
        TimerState state = (TimerState) snap.state;
        // Start is available before running (NONE), after OVER_COMPLETE, and while waiting or
        // paused, but not during WORK or COMPLETE.
        boolean b1 = (state == TimerState.NONE) || (state == TimerState.OVER_COMPLETE) || (state == TimerState.WAIT) || (state == TimerState.Пауза);
        PanelImageButton button1 = this.startButton;
        button1.setEnabled(b1);
        // Delay only before the timer has run, pause only while working, and reset in every state
        // except NONE.
        boolean b2 = state == TimerState.NONE;
        PanelImageButton button2 = this.delayButton;
        button2.setEnabled(b2);
        boolean b3 = state == TimerState.WORK;
        PanelImageButton button3 = this.pauseButton;
        button3.setEnabled(b3);
        boolean b4 = state != TimerState.NONE;
        PanelImageButton button4 = this.resetButton;
        button4.setEnabled(b4);
        // All duration labels share one flag, on in WORK, WAIT, Пауза and COMPLETE.
        boolean enabled = (state == TimerState.WORK) || (state == TimerState.WAIT) || (state == TimerState.Пауза) || (state == TimerState.COMPLETE);
        List list = (List) this.sectionItems;
        for (Object next1 : list) {
            PanelButton button = (PanelButton) next1;
            button.setEnabled(enabled);
        }
        Object position = snap.position;
        Integer i = (Integer) position;
        // The null check comes before i > 0 so a null position is never unboxed; back also needs a
        // position after the first, so position 0 disables it.
        boolean b5 = (((state == TimerState.WORK) || (state == TimerState.WAIT) || (state == TimerState.Пауза) || (state == TimerState.COMPLETE)) && i != null) && i > 0;
        PanelImageButton button5 = this.backButton;
        button5.setEnabled(b5);
        // The title is enabled in every state listed here; OVER_COMPLETE and any other state
        // disable it.
        boolean b6 = (state == TimerState.NONE) || (state == TimerState.WORK) || (state == TimerState.WAIT) || (state == TimerState.Пауза) || (state == TimerState.COMPLETE);
        PanelButton button6 = this.titleLabel;
        button6.setEnabled(b6);
        // Next needs a position before the last item: with 4 items, position 2 enables it (2 < 3)
        // and position 3 disables it.
        boolean b7 = ((state == TimerState.WORK) || (state == TimerState.WAIT) || (state == TimerState.Пауза) || (state == TimerState.COMPLETE)) && i != null && i < (((IntervalTimer) ins).getItems().size() - 1);
        PanelImageButton button7 = this.nextButton;
        button7.setEnabled(b7);
    }

    @Override
    public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        // super.setInstrument stores the instance first, so getInstrument below reads the new one.
        super.setInstrument(inst);
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        // For a non-timer instance updateButtons returns at once, so sections built for an earlier
        // timer stay as they were.
        if (ins == null) {
            this.updateButtons();
            return;
        }
        // The three duration labels, one minute, five minutes and zero, are built fresh and stored
        // as sectionItems before the sections are laid out.
        PanelButton[] buttons = new PanelButton[]{null, null, null};
        Context ctx = this.getContext();
        Duration duration = new Duration(1, TimeUnit.MINUTES);
        PanelButton object = SinglePanelLayout.createLabel(ctx, duration);
        buttons[0] = object;
        Context ctx2 = this.getContext();
        Duration duration2 = new Duration(5, TimeUnit.MINUTES);
        PanelButton object2 = SinglePanelLayout.createLabel(ctx2, duration2);
        buttons[1] = object2;
        Context ctx3 = this.getContext();
        PanelButton object3 = SinglePanelLayout.createLabel(ctx3, Duration.ZERO);
        buttons[2] = object3;
        this.sectionItems = ArgsBuilder.asList(buttons);
        Snapshot snap = ((IntervalTimer) ins).getCurrentSnapshot();
        String title = this.describeItem(snap);
        PanelButton button = this.titleLabel;
        button.setText(title);
        // Old sections are cleared before adding, so repeated calls do not stack rows; the three
        // sections are added in display order.
        this.clearSections();
        List list = (List) this.sectionItems;
        this.addSection(list);
        List fromViews = ArrayHelpers.toList(new View[]{this.startButton, this.delayButton, this.pauseButton, this.resetButton});
        this.addSection(fromViews);
        List list2 = ArrayHelpers.toList(new View[]{this.backButton, this.titleLabel, this.nextButton});
        this.addSection(list2);
        // Listeners are attached after all sections exist, so every section view, including the
        // duration labels, gets a ClickDispatcher built from this panel, the code 15 and the view
        // itself.
        List items = this.getAllSectionItems();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            View inputObject2 = (View) iterator.next();
            inputObject2.setOnClickListener(new ClickDispatcher(this, 15, inputObject2));
        }
        // Button states are set last, once the new sectionItems and views are in place.
        this.updateButtons();
    }

    /**
     * Creates all image buttons from drawable resources and an empty-text title label once; these
     * final views are reused by every setInstrument call, and sectionItems starts as
     * EmptyItems.INSTANCE until a timer is set.
     */
    public InstrumentControls(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, "context");
        int buttonStyle = PanelImageButton.DEFAULT_STYLE;
        Context ctx = this.getContext();
        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
        this.startButton = ArgsBuilder.loadDrawable(ctx, R.drawable.inst_start);
        Context ctx2 = this.getContext();
        Checks.checkNotNullExpressionValue(ctx2, "getContext(...)");
        this.delayButton = ArgsBuilder.loadDrawable(ctx2, R.drawable.inst_delay);
        Context ctx3 = this.getContext();
        Checks.checkNotNullExpressionValue(ctx3, "getContext(...)");
        this.pauseButton = ArgsBuilder.loadDrawable(ctx3, R.drawable.inst_pause);
        Context ctx4 = this.getContext();
        Checks.checkNotNullExpressionValue(ctx4, "getContext(...)");
        this.resetButton = ArgsBuilder.loadDrawable(ctx4, R.drawable.inst_reset);
        Context ctx5 = this.getContext();
        Checks.checkNotNullExpressionValue(ctx5, "getContext(...)");
        this.backButton = ArgsBuilder.loadDrawable(ctx5, R.drawable.inst_back);
        int buttonStyle2 = PanelButton.DEFAULT_STYLE;
        Context ctx6 = this.getContext();
        Checks.checkNotNullExpressionValue(ctx6, "getContext(...)");
        this.titleLabel = ButtonFactory.createButton(ctx6, "");
        Context ctx7 = this.getContext();
        Checks.checkNotNullExpressionValue(ctx7, "getContext(...)");
        this.nextButton = ArgsBuilder.loadDrawable(ctx7, R.drawable.inst_next);
        this.sectionItems = EmptyItems.INSTANCE;
    }
}
