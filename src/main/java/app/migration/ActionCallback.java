/*
 * Dispatches a two-argument callback on kind to one of many unrelated jobs, with payload as the
 * object each job acts on and the arguments cast to the types that job expects. A kind with no
 * case throws at the end of the switch, and a mismatched payload or argument throws a
 * ClassCastException at its cast. Every handled kind returns Unit.INSTANCE. The interval and row
 * toolbars share removeAt and removeChecked, which delete at rising positions from the end, and
 * the history lists share byDay and dateOf to group sessions newest first by calendar day.
 */
package app.migration;

import android.app.Activity;
import android.support.v4.media.e_2;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.SessionEventHandler;
import app.counter.editor.CounterEditorFragment;
import app.countdown.editor.CountdownEditorFragment;
import app.daldarix.DaldaRixFragment;
import app.desktop.RecordRepository;
import app.duration.Duration;
import app.editor.buttons.ButtonsEditorFragment;
import app.editor.buttons2.TimerSavedState;
import app.editor2.QuickTimerEditorFragment;
import app.editor3.BasicSettings;
import app.editor3.IntervalNode;
import app.history2.DateGroupItem;
import app.history2.DateItem;
import app.history2.DateResultItem;
import app.history2.EntryDateItem;
import app.history2.EntryItem;
import app.history2.IdItem;
import app.history2.IdResultEntryItem;
import app.history2.IdResultItem;
import app.history2.ListEntryItem;
import app.history2.PointSessionsFragment;
import app.history2.ResultEntryItem;
import app.history2.TimerEntryItem;
import app.model3.IntervalTimer;
import app.outline.DatedNode;
import app.outline.Measurement;
import app.outline.Sample;
import app.outline.Trace2;
import app.timer.editor.CountUpEditorFragment;
import app.timer.editor2.PomodoroEditorFragment;
import app.timer.state.TimerRecord;
import app.timer9.TimerEntry;
import app.ui.editor.StopwatchEditorFragment;
import app.ui.rows.RowController;

import automation.ColoredGroup;

import cache.ResourceCache;

import color.ColorPalette;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;
import com.priteria.multitimer.use.ui.insteditor.buttons.MTButtonsItemActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntriesActivity;

import entries.EntryList;

import timer3.TimerDefaults;

import ui.intervaltimer.editor.IntervalTimerEditorFragment;

import app.billing2.PurchaseStore;
import app.board.view.BoardContainerView;
import app.chart2.ChartPoint;
import app.entity.TaskRunner;
import app.history2.AbstractHistoryListFragment;
import app.history2.CheckableHolder;
import app.history2.SelectionState;
import app.objectview.TimerChangeBinder;
import app.ui2.WebShareContentView;

import functions.Operation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import lambdas.BaseCallback;
import lambdas.LongHolder;

import model.TransactionalEntity;

import records.CachedList;
import records.RecordId;
import records.RecordIdHolder;
import records.RecordRef;

import sync.BoardSyncManager;

/**
 * Two-argument callback shared by many callers; kind picks what it does with its two arguments
 * and what payload holds.
 * Kind 0 is the alerts migration's step for each record on the desktop's boards (payload the
 * repository). Kind 9 gets the instrument an editor activity (payload) edits. Kinds 10, 12 and 13
 * get the button number and view of a toolbar: the interval editor's intervals, the buttons
 * editor's groups, the button item editor's commands. Kind 14 gets a count-up entry tapped in
 * the entries activity (payload) and its position. Kinds 16, 20, 21 and 24 get the merged
 * history of a counter, points, pomodoro or timer list (payload the list's fragment) and the
 * error, and show it by day or by session.
 * Kind 4 is the item mapper of BoardSyncManager.computeDuration: payload is the running total,
 * the arguments a linked record and the stop flag. Kind 5 is the result callback of the start's
 * look for changed shared boards: payload is the BoardSyncManager, the arguments the list of the
 * changed boards' ids and the error. Kind 7 gets the record a TimerChangeBinder (payload) observes.
 * Kind 11 gets the image an icon loaded for the icon property view (payload) and the error. Kind 15 gets the board a WebShareContentView (payload) shows,
 * looked up by its id. Kind 19 gets the new state of the check box of a history row (payload the
 * row's holder), kind 23 a history row and its new checked state (payload the list's fragment).
 * Kinds 17, 18 and 22 get the rows a history list loaded (payload the list's fragment) and the
 * error. Kind 25 gets the icon an IconItem loaded for the IconsActivity (payload). Kind 26 gets
 * the links of the desktop's boards for a BoardContainerView (payload).
 */
public final class ActionCallback extends BaseCallback implements Operation {

    /**
     * Set once at construction; it decides which branch of invoke every call takes.
     */
    public final int kind;
    /**
     * The object the chosen kind acts on; its type depends on kind and is checked only by the cast
     * in that branch.
     */
    public final Object payload;

    public ActionCallback(int kind, Object payload) {
        super(2);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                // The alerts migration's step for each record linked on the desktop's boards
                // (ActionLambda, payload the repository): an interval timer gets its items again
                // with each finish alert resolved against the sound record it links to, and is
                // saved. Other records are left as they are.
                if (first instanceof IntervalTimer) {
                    // The instanceof test above makes the timer cast hold; the repository cast
                    // depends only on the payload.
                    RecordRepository repository = (RecordRepository) this.payload;
                    IntervalTimer timer = (IntervalTimer) first;
                    // The items are read from the timer's current intervals and remapped against
                    // the repository before anything is written.
                    List items = AlertsMigration.INSTANCE.remapItems(repository, (List) timer.intervals.c);
                    ResourceCache cache = new ResourceCache(1);
                    // The intervals key, as the interval editor saves them.
                    cache.put(TimerDefaults.second, items);
                    // The cache is applied to the timer before the save, so the saved record
                    // carries the remapped items.
                    timer.applySettings(cache);
                    repository.saveRecord((RecordIdHolder) first);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                // The instrument the editor activity (payload) was opened for, read by
                // observeRecord: the editor of its kind fills the activity and edits it. An
                // instrument that is gone (or a failed read) closes the activity.
                MTInstrumentEditorActivity activity = (MTInstrumentEditorActivity) this.payload;
                // A finishing activity gets no fragment transaction, so a late read does nothing.
                if (activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                if (first == null) {
                    activity.finish();
                    return Unit.INSTANCE;
                }
                RecordIdHolder instrument = (RecordIdHolder) first;
                Fragment editor;
                // Only the first segment of the record id decides the editor, and each segment
                // matches one fragment class below.
                switch (instrument.getRecordId().firstSegment()) {
                    case "g5vs":
                        editor = new CountdownEditorFragment();
                        break;
                    case "y9wg":
                        editor = new QuickTimerEditorFragment();
                        break;
                    case "ok9y":
                        editor = new IntervalTimerEditorFragment();
                        break;
                    case "s5lu":
                        editor = new CountUpEditorFragment();
                        break;
                    case "hz3x":
                        editor = new PomodoroEditorFragment();
                        break;
                    case "e2kh":
                        editor = new StopwatchEditorFragment();
                        break;
                    case "m6zp":
                        editor = new CounterEditorFragment();
                        break;
                    case "he5b":
                        editor = new ButtonsEditorFragment();
                        break;
                    case "pc5x":
                        editor = new DaldaRixFragment();
                        break;
                    default:
                        // An id whose first segment matches none of the cases throws, with the
                        // whole id in the message.
                        throw new IllegalStateException("no editor for " + instrument.getRecordId());
                }
                // The editor gets its instrument before its view exists; it fills the view once
                // it is made.
                ((TimerEntry) editor).setInstrumentId(instrument);
                // The activity keeps the editor it shows, set before the transaction is committed.
                activity.editorFragment = editor;
                // replace removes any editor already in the content view, so a second read shows
                // only the new one.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_view, editor)
                        .commit();
                return Unit.INSTANCE;
            }
            case 10: {
                // A button of the interval editor's toolbar (IntervalsToolbar: 1 add, 2 copy,
                // 3 delete, 4 group, 5 ungroup) on its intervals (payload). The checked rows are
                // positions in the top level of the interval tree.
                e_2 intervals = (e_2) this.payload;
                // The first argument is the button number; the second, the view, is not read in
                // this case.
                int button = ((Number) first).intValue();
                if (button == 1) {
                    // A new interval is made in the entry editor and appended when it comes back.
                    IntervalTimerEditorFragment.openIntervalEditor((IntervalTimerEditorFragment) intervals.h, null, null);
                    return Unit.INSTANCE;
                }
                ArrayList nodes = ((EntryList) intervals.d).nodes;
                ArrayList selection = (ArrayList) ((SessionEventHandler) intervals.e).target;
                // A sorted copy, so the removals and insertions below go by rising position while
                // the selection itself stays as it is until it is cleared.
                ArrayList<Integer> positions = new ArrayList<>(selection);
                Collections.sort(positions);
                // With nothing checked, buttons 2 to 5 change nothing, and the selection and views
                // are left alone.
                if (positions.isEmpty()) {
                    return Unit.INSTANCE;
                }
                // checked holds the nodes in row order, taken before any removal shifts the
                // positions.
                ArrayList checked = new ArrayList();
                for (int position : positions) {
                    checked.add(nodes.get(position));
                }
                switch (button) {
                    case 2: {
                        // The copies, made afresh from the checked rows' intervals, follow the
                        // last checked row in the order of the rows they copy.
                        EntryList copies = intervals.f(e_2.h(new EntryList(checked)));
                        // For checked positions [1, 3] the copies go in at index 4, right after
                        // the last checked row, even when unchecked rows lie between the checked
                        // ones.
                        nodes.addAll(positions.get(positions.size() - 1) + 1, copies.nodes);
                        break;
                    }
                    case 3:
                        removeAt(nodes, positions);
                        break;
                    case 4: {
                        // The checked rows become one group, run once, where the first of them
                        // stood.
                        removeAt(nodes, positions);
                        BasicSettings group = new BasicSettings();
                        group.version = 1;
                        nodes.add(positions.get(0), new IntervalNode(group, new EntryList(checked)));
                        break;
                    }
                    default: {
                        // The checked group gives way to its intervals, where it stood.
                        int position = positions.get(0);
                        IntervalNode group = (IntervalNode) nodes.remove(position);
                        nodes.addAll(position, group.children.nodes);
                        break;
                    }
                }
                // The selection is cleared before the adapter is told, so the rebound rows show no
                // checks.
                selection.clear();
                ((RecyclerView) intervals.a).getAdapter().notifyDataSetChanged();
                // The toolbar follows the empty selection, and the editor hears of the change.
                intervals.a();
                intervals.c();
                return Unit.INSTANCE;
            }
            case 12: {
                // A button of the buttons editor's toolbar (payload the editor): 1 adds a group,
                // made in the button item editor and appended when it comes back; 2 deletes the
                // checked groups.
                ButtonsEditorFragment fragment = (ButtonsEditorFragment) this.payload;
                if (((Number) first).intValue() == 1) {
                    // A new group starts with an empty name, a random colour taken from the
                    // toolbar view's context and no commands.
                    ColoredGroup group = new ColoredGroup("", ColorPalette.randomColor(((View) second).getContext()),
                            new ArrayList());
                    fragment.openButtonEditor(group, null);
                } else {
                    removeChecked(fragment.itemsController);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                // A button of the button item editor's commands toolbar (payload the activity):
                // 1 adds an empty command, 2 deletes the checked commands.
                MTButtonsItemActivity activity = (MTButtonsItemActivity) this.payload;
                RowController commands = activity.mCommandsController;
                if (((Number) first).intValue() == 1) {
                    // The command is appended, so after the add the new row sits at size minus
                    // one.
                    commands.items.add(new TimerSavedState());
                    commands.adapter.notifyItemInserted(commands.items.size() - 1);
                    commands.commit();
                } else {
                    removeChecked(commands);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                // A tapped row of the count-up's entry list (payload the activity): the entry and
                // its position open the entry editor.
                EntriesActivity.Companion.openEntryEditor((EntriesActivity) this.payload, (TimerRecord) first,
                        ((Number) second).intValue());
                return Unit.INSTANCE;
            }
            case 16: {
                // A counter's amounts (SessionMerger kind 0), for the amounts list (payload): each
                // day, newest first, gets a header, its points and a row with the day's total.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                if (second != null) {
                    fragment.showLoadError((Error) second);
                    return Unit.INSTANCE;
                }
                ArrayList rows = new ArrayList();
                for (List day : byDay((List) first)) {
                    // Each day's header takes the date of the day's first item, its newest one,
                    // because byDay sorts newest first.
                    rows.add(new DateGroupItem(dateOf(day.get(0))));
                    // An int sum of the points' values: a day with points 2, 3 and 5 gets a total
                    // row of 10.
                    int total = 0;
                    for (Object item : day) {
                        DatedNode point = (DatedNode) item;
                        rows.add(new TimerEntryItem(point));
                        total += point.value;
                    }
                    rows.add(new IdItem(total));
                }
                fragment.applyItems(rows);
                return Unit.INSTANCE;
            }
            case 20: {
                // A timer's point sessions (SessionMerger kind 1), for the points list (payload):
                // each session, newest first, gets a header, a numbered row for each of its
                // points and a closing row.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                if (second != null) {
                    fragment.showLoadError((Error) second);
                    return Unit.INSTANCE;
                }
                ArrayList rows = new ArrayList();
                // byDay is used here only for its newest-first order; sessions get no day header,
                // so the days just run on one after another.
                for (List day : byDay((List) first)) {
                    for (Object item : day) {
                        Trace2 session = (Trace2) item;
                        rows.add(new EntryItem(session));
                        // Numbering starts again at 1 for each session, so a session with three
                        // points gets rows 1, 2 and 3.
                        int number = 1;
                        for (Object point : session.points) {
                            rows.add(new IdResultEntryItem(number++, (Duration) point, session));
                        }
                        rows.add(PointSessionsFragment.Companion.getFOOTER_ITEM());
                    }
                }
                fragment.applyItems(rows);
                return Unit.INSTANCE;
            }
            case 21: {
                // A pomodoro's sessions (SessionMerger kind 2), for the time sessions list
                // (payload): each day, newest first, gets a header, its sessions and a row with
                // how many there were and their time together.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                if (second != null) {
                    fragment.showLoadError((Error) second);
                    return Unit.INSTANCE;
                }
                ArrayList rows = new ArrayList();
                for (List day : byDay((List) first)) {
                    rows.add(new DateItem(dateOf(day.get(0))));
                    // The time is summed in milliseconds: three 25-minute sessions give a row of 3
                    // and 4,500,000 ms, that is 75 minutes.
                    long total = 0;
                    for (Object item : day) {
                        Measurement session = (Measurement) item;
                        rows.add(new EntryDateItem(session));
                        total += session.result.millis;
                    }
                    // day.size() is the day's session count, and it is never zero because byDay
                    // makes no empty days.
                    rows.add(new IdResultItem(day.size(), new Duration(total)));
                }
                fragment.applyItems(rows);
                return Unit.INSTANCE;
            }
            case 24: {
                // A timer's sessions (SessionMerger's other kind), for the time sessions list
                // (payload): each day, newest first, gets a header, its sessions and a row with
                // their time together.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                if (second != null) {
                    fragment.showLoadError((Error) second);
                    return Unit.INSTANCE;
                }
                ArrayList rows = new ArrayList();
                for (List day : byDay((List) first)) {
                    rows.add(new DateResultItem(dateOf(day.get(0))));
                    long total = 0;
                    for (Object item : day) {
                        Sample session = (Sample) item;
                        rows.add(new ListEntryItem(session));
                        // As for pomodoro days, the total is the sum of the sessions'
                        // milliseconds, but only the time is shown, not the count.
                        total += session.result.millis;
                    }
                    rows.add(new ResultEntryItem(new Duration(total)));
                }
                fragment.applyItems(rows);
                return Unit.INSTANCE;
            }
            case 4: {
                // Each linked record adds its save time, so the total changes whenever the board
                // or any record on it is saved again.
                LongHolder total = (LongHolder) this.payload;
                // The second argument is not read, so every linked record adds its timestamp.
                total.value += ((TransactionalEntity) first).entity.timestamp;
                return Unit.INSTANCE;
            }
            case 5: {
                // A failed look sends nothing; each changed board is sent again.
                if (first != null) {
                    BoardSyncManager manager = (BoardSyncManager) this.payload;
                    Iterator it = ((List) first).iterator();
                    while (it.hasNext()) {
                        // Each id is fetched with a null second argument, one call per changed
                        // board, in list order.
                        manager.fetchBoard((RecordId) it.next(), null);
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                // The record observeRecord read for a TimerChangeBinder (payload); null once it is
                // gone.
                ((TimerChangeBinder) this.payload).onRecordLoaded((RecordIdHolder) first);
                return Unit.INSTANCE;
            }
            case 11: {
                // Images load on a worker thread; the view shows the image on its own thread. A
                // failed load leaves the view as it is.
                if (first != null) {
                    View view = (View) this.payload;
                    // TaskRunner kind 15 carries the view and the image over to the view's thread;
                    // the error in the second argument is not read.
                    view.post(new TaskRunner(view, 15, first));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                // The board is null when its id no longer resolves; refresh then shows nothing.
                WebShareContentView view = (WebShareContentView) this.payload;
                // setBoard comes before refresh so that the refresh draws the newly set board.
                view.setBoard((ChartPoint) first);
                view.refresh();
                return Unit.INSTANCE;
            }
            case 17:
            case 18:
            case 22: {
                // A failed load leaves the rows as they are and says so; no rows at all (no
                // stored entry yet) show an empty list.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                if (second != null) {
                    fragment.showLoadError((Error) second);
                } else {
                    // A null list with no error becomes an empty list, so no null reaches
                    // applyItems.
                    fragment.applyItems(first != null ? (List) first : Collections.emptyList());
                }
                return Unit.INSTANCE;
            }
            case 19: {
                // The box hands its new state on to the row's selection, with the row itself.
                CheckableHolder holder = (CheckableHolder) this.payload;
                SelectionState selection = holder.selection;
                // A holder with no selection ignores the change; otherwise the handler gets the
                // selection's holder and the new state.
                if (selection != null) {
                    selection.clickHandler.invoke(selection.holder, first);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                // The fragment keeps the adapter positions of the checked rows; bind reads them back
                // to show each box.
                AbstractHistoryListFragment fragment = (AbstractHistoryListFragment) this.payload;
                // position is an Integer, so the remove below takes out that value rather than the
                // element at that index.
                Integer position = ((CheckableHolder) first).getAdapterPosition();
                if ((Boolean) second) {
                    fragment.selectedItems.add(position);
                } else {
                    fragment.selectedItems.remove(position);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                // Icons load on a worker thread; the activity takes the result on its own thread,
                // as a download error (TaskRunner 20) or the chosen icon (21, null for none).
                Activity activity = (Activity) this.payload;
                // An error wins over an icon: when second is set, the icon is not passed on.
                activity.runOnUiThread(second != null
                        ? new TaskRunner(activity, 20, second)
                        : new TaskRunner(activity, 21, first));
                return Unit.INSTANCE;
            }
            case 26: {
                // No desktop record yet (or a failed read) leaves the container with no boards.
                BoardContainerView container = (BoardContainerView) this.payload;
                container.setBoards(first != null
                        ? new ArrayList(((CachedList) first).getList())
                        : Collections.emptyList());
                // The stored board is shown, or the first one when none is stored or it is gone
                // (a fresh install has only the seeded board); the choice is stored again.
                List<RecordRef> boards = container.getBoards();
                RecordRef shown = PurchaseStore.loadToken(container.getContext());
                // For boards [p, q] and a stored board r that is no longer among them, p is shown;
                // with no boards, null is shown and stored.
                if (!boards.contains(shown)) shown = boards.isEmpty() ? null : boards.get(0);
                PurchaseStore.saveToken(container.getContext(), shown);
                // The board view is reset only when nothing is shown or the choice differs from
                // the board it already shows, so an unchanged choice does not load the board
                // again.
                if (shown == null || !Objects.equals(shown, container.boardView.getObjectLink())) container.boardView.setBoard(shown);
                // With no board left the view is emptied, and the title falls back as for a board
                // without a name.
                if (shown == null && container.getLoadListener() != null) container.getLoadListener().applyTimer(null);
                return Unit.INSTANCE;
            }
            default:
                // Any kind without a case, such as 1, 2, 3, 6 or 8, ends here.
                throw new IllegalStateException("unexpected ActionCallback kind " + this.kind);
        }
    }

    /**
     * Removes the nodes at the positions (in rising order), last first, so the earlier positions
     * still hold.
     */
    private static void removeAt(ArrayList nodes, ArrayList<Integer> positions) {
        // Going from the highest position down keeps the lower positions valid: removing index 3
        // and then index 1 from [a, b, c, d] leaves [a, c].
        for (int i = positions.size() - 1; i >= 0; i--) {
            // intValue makes this a removal by index, not by value.
            nodes.remove(positions.get(i).intValue());
        }
    }

    /**
     * Removes the checked rows of the list and reports the new list.
     */
    private static void removeChecked(RowController rows) {
        // A sorted copy, because removeAt needs rising positions and the selection is cleared
        // below.
        ArrayList<Integer> positions = new ArrayList<>(rows.selected);
        Collections.sort(positions);
        removeAt(rows.items, positions);
        rows.selected.clear();
        // The whole list is redrawn, since the removed rows need not be next to each other.
        rows.adapter.notifyDataSetChanged();
        rows.commit();
    }

    /**
     * When a history point or session happened.
     */
    private static Date dateOf(Object session) {
        // Anything that is none of the four types falls through to the Sample cast and throws.
        if (session instanceof DatedNode) return ((DatedNode) session).date;
        if (session instanceof Trace2) return ((Trace2) session).date;
        if (session instanceof Measurement) return ((Measurement) session).date;
        return ((Sample) session).date;
    }

    /**
     * The sessions by the day they happened on (in the device's time zone): the newest day first,
     * and in each day the newest session first. No sessions (no list) give no days.
     */
    private static List<List> byDay(List sessions) {
        // Sorting a copy leaves the caller's list in its own order; null gives an empty list and
        // so no days.
        ArrayList sorted = sessions != null ? new ArrayList(sessions) : new ArrayList();
        Collections.sort(sorted, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                // Comparing b to a gives descending dates, newest first.
                return dateOf(b).compareTo(dateOf(a));
            }
        });
        ArrayList<List> days = new ArrayList<>();
        // The calendar uses the device's default time zone and locale, so day boundaries follow
        // local time.
        Calendar calendar = Calendar.getInstance();
        int lastDay = -1;
        for (Object session : sorted) {
            calendar.setTime(dateOf(session));
            // A key unique to each calendar day: the day of the year runs only to 366, so day 33
            // of year y gives y * 1000 + 33, which no day of another year can match.
            int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            // Because the list is sorted, all sessions of one day are next to each other, so a new
            // group starts only when the key changes.
            if (days.isEmpty() || day != lastDay) {
                days.add(new ArrayList());
                lastDay = day;
            }
            days.get(days.size() - 1).add(session);
        }
        return days;
    }
}
