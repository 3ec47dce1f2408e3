/*
 * Shows the notes of an interval timer as sections and keeps the one for the current interval in
 * view. setInstrument rebuilds the content: a leading section for the root task's appVersion text
 * under key -1, then one section per item with a non-empty note under that item's index.
 * scrollToCurrent, also run on every refresh, looks up the view tagged with the snapshot's
 * position and scrolls to it.
 */
package ui.instrument;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.model3.ConfigRequest;
import app.model3.IntervalTimer;
import app.ui.panel.NotePanel;

import model.Task;

import state.Snapshot;

import text.StringUtils;

import events.Instance;

import timer3.TimerContract;
import timer3.TimerEntryHolder;

import util.Checks;

public final class InstrumentList extends NotePanel {
    @Override
    public final void onRefresh() {
        this.scrollToCurrent();
    }

    public final void scrollToCurrent() {
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        if (ins == null) {
            return;
        }
        IntervalTimer timer = (IntervalTimer) ins;
        Snapshot state = timer.getCurrentSnapshot();
        Object position = state.position;
        Integer i = (Integer) position;
        // A null position maps to -1, the same key setInstrument gives the root note section.
        int id = i != null ? (int) i : -1;
        // pendingScrollTag keeps the requested tag even when no matching view is found below.
        this.pendingScrollTag = id;
        View view = this.contentView.findViewWithTag(id);
        // Items without a note have no section, so their position finds no view and the scroll
        // stays where it is.
        if (view != null) {
            int y = view.getTop();
            this.scrollView.scrollTo(0, y);
        }
    }

    @Override
    public void setInstrument(Instance inst) {
        Checks.checkNotNullParameter(inst, "inst");
        super.setInstrument(inst);
        Instance inputObject = this.getInstrument();
        TimerContract ins = inputObject instanceof TimerContract ? (TimerContract) inputObject : null;
        if (ins == null) {
            this.scrollToCurrent();
            return;
        }
        // Views from a previous timer are removed before the new sections are added.
        this.contentView.removeAllViews();
        IntervalTimer timer = (IntervalTimer) ins;
        Task rootTask = timer.entity;
        boolean empty = StringUtils.isNullOrEmpty(((ConfigRequest) rootTask).appVersion);
        if (!empty) {
            String note = ((ConfigRequest) rootTask).appVersion;
            this.addSection(-1, null, note);
        }
        List list = timer.getItems();
        int offset = 0;
        for (Object obj : list) {
            TimerEntryHolder holder = (TimerEntryHolder) obj;
            int index = offset++;
            boolean empty2 = StringUtils.isNullOrEmpty(holder.entry.note);
            if (!empty2) {
                // offset has already been incremented, so the title is 1-based: the item at index
                // 2 is titled "3. " plus its name, while 2 stays the section key.
                String buildString = (offset + ". " + holder.entry.name);
                String note2 = holder.entry.note;
                this.addSection(index, buildString, note2);
            }
        }
        this.scrollToCurrent();
    }

    public InstrumentList(Context ctx) {
        super(ctx);
    }
}
