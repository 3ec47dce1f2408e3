/*
 * Routes clicks from many kinds of views through one listener class. Each instance holds a code
 * that picks a branch in onClick, a target that is cast to the owner of the clicked view, and an
 * argument that is the view, a RecyclerView holder, an action or an item. List branches read the
 * holder's adapter position at click time and drop the click when it is NO_POSITION. Panel
 * branches compare the argument by identity with the panel's own buttons, change the instrument,
 * and then pass it to saveRecord so the desktop stores and shows it. A code with no branch does
 * nothing.
 */
package app.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.appwidget.AWSingleActivity;
import com.priteria.multitimer.use.ui.insteditor.base.color.MTColorDialogCollection;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.clock.TimeZoneActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.settings.NotificationsActivity;

import java.util.Date;

import app.counter.CounterItem;
import app.daldarix.TimeZoneItem;
import app.desktop.DesktopManager;
import app.dialog.AlertDialogView;
import app.dialog.PopupItem;
import app.dialog.PopupListView;
import app.drawer.BoardItem;
import app.drawer.BoardListAdapter;
import app.drawer.CommandItem;
import app.drawer.CommandListAdapter;
import app.drawer.NavDrawer;
import app.duration.Duration;
import app.helpers.AppUtilsKt;
import app.interval.IntervalListView;
import app.model3.IntervalTimer;
import app.popup.ActionPopupView;
import app.results.ActionHandler;
import app.sound2.AudioSilencer;
import app.state.SharedHolder;
import app.tile.TimerActions;
import app.tile.TimerCallback;
import app.timer.widget.CounterEditor;
import app.timer2.TimerController;
import app.timer4.StopwatchController;
import app.ui.counter.CounterInstrumentView;
import app.ui.picker.TextResource;
import app.work.WorkState;

import color.ArgbColor;

import instrument.ui.InstrumentsDialogView;

import listeners.InstrumentSelector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timer3.TimerContract;

import ui.instrument.InstrumentControls;
import ui.instrument.StepAction;
import ui.stopwatch.ControlsPanel;

import app.timer5.TimerControlPanel;

/**
 * One click listener class for many views; the code given at construction picks the branch, the
 * target is the object that owns the clicked view and the argument is what the click is about
 * (the view itself, a holder or an action).
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Cast in onClick to the one type its code expects, so a code paired with the wrong target
     * throws ClassCastException on the first click, not at construction.
     */
    public final Object target;
    /**
     * Fixed for the life of the listener; only the values with a case in onClick do anything, and
     * every other value falls to the default and returns.
     */
    public final int code;
    /**
     * For list rows this is the row's holder, not its item, so the item is looked up from the
     * current adapter position when the click happens rather than when the row was bound.
     */
    public final Object argument;

    /**
     * Stores all three values as given, with no checks; any pairing of code, target and argument
     * is only checked by the casts in onClick.
     */
    public ClickDispatcher(Object target, int code, Object argument) {
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Every branch returns on its own, so no case falls through into the next.
        switch (code) {
            // A row of the widget configuration list: an instrument row becomes the widget's
            // record, the widget is stored and redrawn, and the configuration ends with success.
            // Board rows are headings and pick nothing.
            case 0: {
                AWSingleActivity activity = (AWSingleActivity) target;
                // Reading the position now rather than capturing it at bind time keeps the click
                // on the row's current item after rows move; NO_POSITION means the holder is being
                // removed or rebound.
                int position = ((RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Object item = activity.items.get(position);
                if (!(item instanceof InstrumentItem)) {
                    return;
                }
                // The selection is stored and the list redrawn before the widget id is checked, so
                // the row is highlighted even when no widget is being configured.
                activity.selectedId = ((Keyed) item).getKey();
                activity.getAdapter().notifyDataSetChanged();
                // A missing extra reads as 0, and the branch then stops with the new selection
                // shown but nothing saved and the activity still open.
                int widgetId = activity.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                if (widgetId == 0) {
                    return;
                }
                // The holder's root is the picked instrument's key, and save receives it under the
                // widget's id.
                SharedHolder holder = new SharedHolder();
                holder.root = activity.selectedId;
                activity.mService.save(widgetId, holder, true);
                // The result carries the same widget id with RESULT_OK, as the app widget
                // configuration protocol needs for the host to keep the new widget.
                Intent result = new Intent();
                result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            }
            // An action of an action popup: reported, then every popup showing this view closes.
            case 1: {
                ActionPopupView popup = (ActionPopupView) target;
                // With no listener the action is simply not reported, but the popups still close;
                // a listener that is not an InstrumentSelector throws on the cast.
                if (popup.actionListener != null) {
                    ((InstrumentSelector) popup.actionListener).callback.invoke((TextResource) argument);
                }
                // Runs after the callback, so the callback still sees the popup open.
                popup.dismissPopups();
                return;
            }
            // A button of an alert dialog: the dialog closes and its action is reported.
            case 2: {
                AlertDialogView dialogView = (AlertDialogView) target;
                AlertDialog dialog = dialogView.dialog;
                if (dialog != null) {
                    // The dialog closes before the action is reported, so anything the callback
                    // shows appears without this dialog still on screen.
                    dialog.dismiss();
                }
                // Clearing the field means a later click on the same button skips the dismiss and
                // only reports the action again.
                dialogView.dialog = null;
                if (dialogView.actionListener != null) {
                    ((InstrumentSelector) dialogView.actionListener).callback.invoke((TextResource) argument);
                }
                return;
            }
            // A row of a popup list: the item goes to the select handler and the popup closes.
            case 3: {
                PopupListView list = (PopupListView) target;
                if (list.selectListener != null) {
                    // Gets the PopupItem given at construction, not a position, so no index lookup
                    // is needed here.
                    list.selectListener.invoke((PopupItem) argument);
                }
                list.dismissPopups();
                return;
            }
            // A row of the add-instrument dialog: the picked kind is reported, then the dialog
            // closes.
            case 4: {
                InstrumentsDialogView dialogView = (InstrumentsDialogView) target;
                int position = ((RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The row's position indexes dialogView.instruments, and its instrument field is
                // the value handed on.
                Object picked = ((instrument.ui.InstrumentItem) dialogView.instruments.get(position)).instrument;
                if (dialogView.selectListener != null) {
                    dialogView.selectListener.consumer.accept(picked);
                }
                // dismissAction is the dialog itself; it is closed and then cleared, in the same
                // way as the alert dialog branch.
                AlertDialog dialog = dialogView.dismissAction;
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialogView.dismissAction = null;
                return;
            }
            // A colour of the colour strip: it becomes the selected colour and is reported.
            case 5: {
                MTColorDialogCollection collection = (MTColorDialogCollection) target;
                int position = ((RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ArgbColor color = (ArgbColor) collection.possibleColors.get(position);
                // The selection is set and the strip refreshed before the listener hears the
                // colour, so the listener sees the strip already marked.
                collection.selectedColor = color;
                collection.refresh();
                if (collection.colorListener != null) {
                    ((InstrumentSelector) collection.colorListener).block.accept(color);
                }
                return;
            }
            // A swatch of a colour property: its colour becomes the property's value and the
            // property's listeners hear it.
            case 6: {
                MTColorPropertyView propertyView = (MTColorPropertyView) target;
                int position = ((RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The colour comes from the property view's own colors list at the clicked
                // position, with no copy kept here.
                propertyView.setValue(propertyView.colors.get(position), true);
                return;
            }
            // A time zone row: its id goes back to the editor under the same key it was sent
            // with, and the list closes.
            case 7: {
                TimeZoneActivity activity = (TimeZoneActivity) target;
                int position = ((RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position is looked up in filtered, so the rows on screen must come from that
                // list in the same order.
                TimeZoneItem item = (TimeZoneItem) activity.filtered.get(position);
                Intent result = new Intent();
                result.putExtra("03x5", item.id);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            }
            // A row whose click handler is a function of its holder.
            case 8: {
                ((Function1) target).invoke(argument);
                return;
            }
            // A board row of the drawer: the board is selected and shown, and the drawer closes.
            // While the list is being edited rows only move, so a click does nothing.
            case 9: {
                BoardListAdapter adapter = (BoardListAdapter) target;
                // Checked before the position is read, so in this mode even a valid row is
                // ignored.
                if (adapter.showAddItem) {
                    return;
                }
                int position = ((RecyclerView.ViewHolder) argument).getAdapterPosition();
                // Positions at or past the end of items are rows with no board behind them, and
                // they are ignored rather than indexed.
                if (position == RecyclerView.NO_POSITION || position >= adapter.items.size()) {
                    return;
                }
                BoardItem item = (BoardItem) adapter.items.get(position);
                NavDrawer drawer = adapter.controller.host;
                MainActivity activity = drawer.activity;
                // The board is marked as selected in the drawer first, then the drawer closes and
                // the main activity shows the board's screen.
                drawer.select(item);
                activity.drawer.closeDrawers();
                activity.showScreen(item.board);
                return;
            }
            // A command row of the drawer: its setting is read and run (the seeded "Default"
            // resets every instrument), and the drawer closes.
            case 10: {
                CommandListAdapter adapter = (CommandListAdapter) target;
                int position = ((RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= adapter.commands.size()) {
                    return;
                }
                CommandItem item = (CommandItem) adapter.commands.get(position);
                // The drawer is reached through the controller's extra field, cast to NavDrawer,
                // where the board branch uses host instead.
                NavDrawer drawer = (NavDrawer) adapter.controller.extra;
                MainActivity activity = drawer.activity;
                // The drawer closes before the command runs, and the command's outcome comes back
                // on the main looper to an ActionHandler of kind 2.
                activity.drawer.closeDrawers();
                ((ApplicationContext) activity.getApplication()).getDesktopManager().getValue()
                        .observeLink(item.board, activity.getMainLooper(), new ActionHandler(activity, 2));
                return;
            }
            // The session volume reset: the stored threshold is dropped, so the screen shows the
            // stream's own volume again.
            case 11: {
                AudioSilencer silencer = (AudioSilencer) target;
                // apply writes to disk later, but SharedPreferences updates its in-memory copy at
                // once, so updateViews below already reads the key as removed.
                silencer.getPrefs().edit().remove("th2m").apply();
                ((NotificationsActivity) argument).updateViews();
                return;
            }
            // Counter panel: -step, set value, +step and reset.
            case 13: {
                CounterInstrumentView panel = (CounterInstrumentView) target;
                final CounterItem counter = (CounterItem) panel.getInstrument();
                // A panel with no counter bound ignores all four buttons.
                if (counter == null) {
                    return;
                }
                Context context = panel.getContext();
                // Each change runs inside saveCounter as a lambda over the final counter; for
                // example, with a step of 5 the minus view calls addValue(-5) and the plus view
                // calls addValue(5).
                if (argument == panel.decrementView) {
                    CounterEditor.Companion.saveCounter(context, counter, () -> {
                        counter.addValue(-counter.getStep());
                        return Unit.INSTANCE;
                    });
                } else if (argument == panel.incrementView) {
                    CounterEditor.Companion.saveCounter(context, counter, () -> {
                        counter.addValue(counter.getStep());
                        return Unit.INSTANCE;
                    });
                } else if (argument == panel.decrementButton) {
                    // Opens the edit dialog with no change made here; any value set there is saved
                    // by the dialog.
                    CounterEditor.Companion.showEditDialog(panel, counter);
                } else if (argument == panel.resetButton) {
                    CounterEditor.Companion.saveCounter(context, counter, () -> {
                        counter.reset3();
                        return Unit.INSTANCE;
                    });
                }
                return;
            }
            // Interval timer panel: start or resume, pause, reset, previous and next interval.
            case 15: {
                InstrumentControls panel = (InstrumentControls) target;
                // Clicks are ignored unless the instrument is a TimerContract, and the same object
                // is then also used as an IntervalTimer.
                if (!(panel.getInstrument() instanceof TimerContract)) {
                    return;
                }
                final TimerContract contract = (TimerContract) panel.getInstrument();
                final IntervalTimer timer = (IntervalTimer) contract;
                Context context = panel.getContext();
                if (argument == panel.startButton) {
                    TimerActions.Companion.applyTimerAction(context, contract, () -> {
                        // A paused timer resumes, a waiting one goes on to its next interval; any
                        // other state starts from now.
                        if (!timer.resume() && !timer.nextInterval()) {
                            // Starting uses the current wall-clock time as the timer's start.
                            timer.start(new Date());
                        }
                        return Unit.INSTANCE;
                    });
                } else if (argument == panel.delayButton) {
                    // Opens a duration dialog and changes nothing until a value is chosen there.
                    TimerActions.Companion.showDurationDialog(panel, contract);
                } else if (argument == panel.pauseButton) {
                    TimerActions.Companion.applyTimerAction(context, contract, () -> {
                        timer.pause();
                        return Unit.INSTANCE;
                    });
                } else if (argument == panel.resetButton) {
                    TimerActions.Companion.applyTimerAction(context, contract, () -> {
                        timer.resetTimer();
                        return Unit.INSTANCE;
                    });
                } else if (argument == panel.nextButton) {
                    // Next jumps on from any running state (StepAction), as its enabling expects.
                    TimerActions.Companion.applyTimerAction(context, contract, () -> {
                        // Steps forward by one from a snapshot taken inside the lambda, so the
                        // step starts from the state current when the action runs.
                        new StepAction(contract, timer.getCurrentSnapshot(), 1).stepForward();
                        return Unit.INSTANCE;
                    });
                } else if (argument == panel.backButton) {
                    // The position is read before the action runs; a null or zero position means
                    // there is no earlier interval, so for example position 3 jumps to interval 2
                    // while position 0 does nothing.
                    final Integer position = (Integer) timer.getCurrentSnapshot().position;
                    if (position == null || position <= 0) {
                        return;
                    }
                    TimerActions.Companion.applyTimerAction(context, contract, () -> {
                        timer.jumpToInterval(position - 1);
                        return Unit.INSTANCE;
                    });
                } else if (argument == panel.titleLabel) {
                    // The stage list; the stage picked is started (HistoryTask kind 2).
                    IntervalListView list = new IntervalListView(context);
                    // The list shows the timer's items, and the picked item goes to a
                    // TimerCallback of kind 2 for this panel and timer.
                    list.setIntervals(timer.getItems());
                    list.setOnIntervalSelectListener(new TimerCallback(panel, contract, 2));
                    AppUtilsKt.showPopupAt(list, 1, panel.titleLabel);
                } else if (panel.sectionItems.contains(argument)) {
                    // "+1M", "+5M" add their time (the label's tag); "•••" asks for it.
                    TimerActions.Companion.showCompletionActions(panel, contract, (Duration) ((View) argument).getTag());
                }
                return;
            }
            // Timer panel: start, resume or go on from a wait, pause and reset.
            case 16: {
                TimerControlPanel panel = (TimerControlPanel) target;
                // Clicks are ignored unless the instrument is a timer4.TimerContract.
                if (!(panel.getInstrument() instanceof timer4.TimerContract)) {
                    return;
                }
                TimerController timer = (TimerController) panel.getInstrument();
                if (argument == panel.startIcon) {
                    // A waiting pomodoro goes on to its next interval.
                    if (!timer.resume() && !timer.nextInterval()) {
                        timer.start();
                    }
                } else if (argument == panel.pauseIcon) {
                    timer.pause();
                } else if (argument == panel.resetIcon) {
                    timer.reset();
                }
                // Runs after every click on this panel, including one that matched none of the
                // three icons.
                saveRecord(panel.getContext(), timer);
                return;
            }
            // Stopwatch panel: start or resume, lap, pause and reset.
            case 18: {
                ControlsPanel panel = (ControlsPanel) target;
                if (!(panel.getInstrument() instanceof StopwatchController)) {
                    return;
                }
                StopwatchController stopwatch = (StopwatchController) panel.getInstrument();
                if (argument == panel.startButton) {
                    WorkState state = (WorkState) stopwatch.getCurrentState().state;
                    // Only the WorkState.Пауза state resumes; every other state, running ones
                    // included, calls start.
                    if (state == WorkState.Пауза) {
                        stopwatch.resume();
                    } else {
                        stopwatch.start();
                    }
                } else if (argument == panel.lapButton) {
                    stopwatch.lap();
                } else if (argument == panel.pauseButton) {
                    stopwatch.pause();
                } else if (argument == panel.resetButton) {
                    stopwatch.reset();
                }
                // As with the timer panel, the record is saved even when the click matched no
                // button.
                saveRecord(panel.getContext(), stopwatch);
                return;
            }
            default:
                return;
        }
    }

    /** Hands a changed instrument to the desktop so it is stored and shown everywhere. */
    private static void saveRecord(Context context, Object record) {
        // Both casts rest on the application being an ApplicationContext whose desktop value is a
        // DesktopManager; any other type throws ClassCastException.
        ApplicationContext app = (ApplicationContext) context.getApplicationContext();
        ((DesktopManager) app.getDesktop().getValue()).dispatchRecord(record);
    }
}
