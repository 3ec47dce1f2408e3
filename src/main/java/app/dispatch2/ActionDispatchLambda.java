/*
 * Both entry points switch on kind: invoke(Object) serves every kind that takes an argument,
 * invoke() serves only kind 6, and each throws IllegalStateException for a kind it does not
 * handle. The payload fields are cast inside each branch, so a payload that does not fit its kind
 * fails with ClassCastException when invoked, not when built. Kinds 7 to 17 go to private
 * handlers; each popup handler tests its own actions first and passes anything left to
 * onPopupAction. Every handled branch returns Unit.INSTANCE, except kind 4 with an unknown action
 * id, which returns whatever ArgsBuilder.unexpected gives.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import app.board2.BoardActionHandler;
import app.board2.BoardView2;
import app.board2.InstrumentItemView;
import app.board2.ItemFilter;
import app.callback.TaskCallback;
import app.counter.CounterItem;
import app.desktop.DesktopManager;
import app.desktop.RecordRepository;
import app.dial.TimerActionTask;
import app.dialogs.InstructionPresets;
import app.duration.Duration;
import app.helpers.AppUtilsKt;
import app.image.source.BitmapSource;
import app.model3.IntervalTimer;
import app.purchase.PurchaseDialog;
import app.status.Config;
import app.tile.ActionInvoker;
import app.timer.dialog.ResetAction;
import app.timer.state.TimerHost;
import app.timer.widget.CounterAction;
import app.timer.widget.CounterEditor;
import app.timer6.ActionFunction;
import app.timer6.TimerHelper;
import app.timer7.StateAction;
import app.ui.picker.TextResource;
import app.view.ActionTask;
import app.widget.ListCallback;
import app.widget.WidgetRenderer;
import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity;
import com.priteria.multitimer.use.ui.scene.single.MTSingleActivity;
import events.Instance;
import util.Checks;

import functions.Action;
import functions.Consumer;
import functions.Operation;

import model.TransactionalEntity;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import lambdas.BaseCallback;

import records.RecordId;
import records.RecordIdHolder;
import records.RecordOperation;
import records.RecordRef;

import app.job.ArgsBuilder;
import app.timeline.NoticeActionBuilder;


/**
 * One function object for several callers; kind picks what it does and how first, second and
 * third are read. Most callers build it as (first, second, third, kind); two put the kind first.
 * Kind 4 carries out a notification's action button on its record. Kind 18 is LinkRecordResolver's
 * read task: given the desktop's RecordRepository it resolves the link (second) into the holder
 * (first), then opens the latch (third) the resolver waits on.
 * Kind 8 is an item's popup in board edit mode (copy, delete, move to another board).
 * Kind 7 acts on the instrument a widget (first, the WidgetRenderer; second the context) shows:
 * third is the action key its button sent, the argument the loaded instrument (null when none).
 * Kinds 9 to 17 are the action popups of the board's instrument views (first the view, second
 * its instrument, third the popup), the argument the chosen action: 9 automation, 10 clock,
 * 11 countdown, 12 counter, 13 count-up, 14 interval timer, 15 pomodoro, 16 quick timer,
 * 17 stopwatch.
 */
public final class ActionDispatchLambda extends BaseCallback implements Consumer<Object>, Action {

    /**
     * Fixed at construction and not checked there, so a kind that neither invoke method handles
     * only shows up when the function is invoked.
     */
    public final int kind;
    /**
     * The payload is read afresh for each kind, and the fields are never reassigned. A kind-18
     * instance therefore resolves into the same holder and counts down the same latch on every
     * call.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionDispatchLambda(Object first, Object second, Object third, int kind) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds the same object as the other constructor; only the parameter order differs.
     */
    public ActionDispatchLambda(int kind, Object first, Object second, Object third) {
        this(first, second, third, kind);
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 4: {
                // A notification's action button (NoticeActionBuilder): first the record, second
                // the notice builder of its type, third the action id. Dismiss only takes the
                // notice down; the other ids act on the instrument, which is stored again when the
                // action applied.
                RecordRepository repository = (RecordRepository) arg;
                x7.a_2.j(repository, "it");
                // For this kind, first is the record id and third the action id. second is used
                // only by the one id that removes the board from the notice builder.
                RecordId recordId = (RecordId) this.first;
                String actionId = (String) this.third;
                // This id is handled before the action table, so no record is looked up or stored
                // for it.
                if (actionId.equals("k0se")) {
                    ((NoticeActionBuilder) this.second).removeBoard(recordId);
                    return Unit.INSTANCE;
                }
                // Each remaining id maps to exactly one timer action, and several ids may share
                // one; three of them all give START.
                timer.state.TimerAction action;
                switch (actionId) {
                    case "cpa9": // restart: a finished instrument starts again
                    case "kv9d": // start
                    case "tvl0": // resume
                        action = timer.state.TimerAction.START;
                        break;
                    case "kc9x":
                        action = timer.state.TimerAction.Пауза;
                        break;
                    case "io9g":
                        action = timer.state.TimerAction.RESET;
                        break;
                    case "ki8v":
                        action = timer.state.TimerAction.NEXT;
                        break;
                    case "y9lm":
                        action = timer.state.TimerAction.LAP;
                        break;
                    case "kp9t":
                        action = timer.state.TimerAction.PLUS;
                        break;
                    case "xg8c":
                        action = timer.state.TimerAction.MINUS;
                        break;
                    default:
                        // No record is looked up or stored for such an id.
                        return ArgsBuilder.unexpected(actionId, "ud1r");
                }
                // This may be null or a record of any type. Both instanceof tests below are false
                // for null, so a missing record needs no separate check.
                RecordIdHolder record = repository.findRecord(recordId);
                // The pomodoro takes its next interval through its primary action (START while waiting).
                if (action == timer.state.TimerAction.NEXT && record instanceof app.timer2.TimerController) {
                    action = timer.state.TimerAction.START;
                }
                // A record that is gone, or is no instrument that takes actions, is left alone.
                if (record instanceof timer.state.TimerHost && ((timer.state.TimerHost) record).allowsAction(action)) {
                    // The record is saved only when allowsAction answers true. For example, NEXT
                    // on an app.timer2.TimerController is first turned into START, and the record
                    // is saved only if START is allowed.
                    repository.saveRecord(record);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                RecordRepository repository = (RecordRepository) arg;
                x7.a_2.j(repository, "it");
                // The record is handed over before the latch opens, so the waiting thread sees it.
                ((Ref.ObjectRef) this.first).element = repository.resolveLink((RecordRef) this.second);
                ((CountDownLatch) this.third).countDown();
                return Unit.INSTANCE;
            }
            case 1: {
                // An alert row's preview (MTAlertPropertyView.setAlert): first its AlertRefresher,
                // second the AlertConfig, third the context; the argument is the alert's sound page,
                // null without a sound. The details line names the sound and the alert's repeats.
                Context context = (Context) this.third;
                // With a null argument the sound's name comes from a string resource; otherwise
                // the page's own name is used. Either way, AlertConfig's summary builder gets the
                // context and that name.
                String sound = arg != null ? ((app.pagestate.PageWrapper) arg).getPageName()
                        : context.getString(com.priteria.multitimer.R.string.kc9p);
                ((property.AlertRefresher) this.first).accept(
                        app.callback.AlertConfig.Companion.appendSummary((app.callback.AlertConfig) this.second, context, sound));
                return Unit.INSTANCE;
            }
            case 7:
                // The argument may be null, which onWidgetAction takes to mean that no instrument
                // is loaded.
                onWidgetAction((BitmapSource) arg);
                return Unit.INSTANCE;
            case 8:
                onBoardItemAction((TextResource) arg);
                return Unit.INSTANCE;
            // Kinds 9 and 10 have no actions of their own, so only the single-view and editor
            // choices do anything. Any other choice makes onPopupAction return false.
            case 9:
            case 10:
                onPopupAction((TextResource) arg);
                return Unit.INSTANCE;
            case 11:
                onCountdownAction((TextResource) arg);
                return Unit.INSTANCE;
            case 12:
                onCounterAction((TextResource) arg);
                return Unit.INSTANCE;
            case 13:
                onCountUpAction((TextResource) arg);
                return Unit.INSTANCE;
            case 14:
                onIntervalAction((TextResource) arg);
                return Unit.INSTANCE;
            case 15:
                onPomodoroAction((TextResource) arg);
                return Unit.INSTANCE;
            case 16:
                onQuickTimerAction((TextResource) arg);
                return Unit.INSTANCE;
            case 17:
                onStopwatchAction((TextResource) arg);
                return Unit.INSTANCE;
            // Kind 6 also lands here, because it only runs through the no-argument invoke.
            default:
                throw new IllegalStateException("ActionDispatchLambda kind " + this.kind + " is not written");
        }
    }

    /**
     * Runs the widget button's action on the instrument, by the instrument's kind (the source type
     * ItemFactory gave it), saves the instrument and draws the widget again. No instrument opens
     * the widget's configuration.
     */
    private void onWidgetAction(BitmapSource item) {
        WidgetRenderer renderer = (WidgetRenderer) this.first;
        // With no instrument, nothing is changed, stored or reloaded; only the configuration is
        // shown.
        if (item == null) {
            renderer.showConfig();
            return;
        }
        Context context = (Context) this.second;
        // Keys are shared across kinds, and each key calls the same-named method on every kind
        // that has it. The reset key calls each kind's own reset method.
        String key = (String) this.third;
        Object source = item.source;
        // Types 0 to 3 are matched explicitly. Every other sourceType, not just 4, is read as an
        // app.timer2.TimerController, so its source must be one.
        switch (item.sourceType) {
            case 0: {
                timer.TimerController countdown = (timer.TimerController) source;
                // A key that a kind does not know falls to default and changes nothing, yet the
                // code after the switch still runs for it.
                switch (key) {
                    case "z78f": countdown.start(null); break;
                    case "n4ac": countdown.pause(); break;
                    case "gb4t": countdown.resume(); break;
                    case "j6h8": countdown.reset2(); break;
                    default: break;
                }
                break;
            }
            case 1: {
                CounterItem counter = (CounterItem) source;
                switch (key) {
                    // Both keys move the value by the counter's own step: with step 5 and value
                    // 10, one key gives 15 and the other gives 5.
                    case "g8b0": counter.addValue(counter.getStep()); break;
                    case "f3kg": counter.addValue(-counter.getStep()); break;
                    case "j6h8": counter.reset3(); break;
                    default: break;
                }
                break;
            }
            case 2: {
                timer2.TimerController countUp = (timer2.TimerController) source;
                switch (key) {
                    case "z78f": countUp.start(null); break;
                    case "n4ac": countUp.pause(); break;
                    case "gb4t": countUp.resume(); break;
                    case "j6h8": countUp.reset4(); break;
                    default: break;
                }
                break;
            }
            case 3: {
                IntervalTimer interval = (IntervalTimer) source;
                switch (key) {
                    case "z78f": interval.start(null); break;
                    case "n4ac": interval.pause(); break;
                    case "gb4t": interval.resume(); break;
                    // Only the interval timer and the pomodoro react to this key; the other kinds
                    // have no case for it.
                    case "zo0w": interval.nextInterval(); break;
                    case "j6h8": interval.resetTimer(); break;
                    default: break;
                }
                break;
            }
            default: {
                app.timer2.TimerController pomodoro = (app.timer2.TimerController) source;
                switch (key) {
                    case "z78f": pomodoro.start(); break;
                    case "n4ac": pomodoro.pause(); break;
                    case "gb4t": pomodoro.resume(); break;
                    case "zo0w": pomodoro.nextInterval(); break;
                    case "j6h8": pomodoro.reset(); break;
                    default: break;
                }
                break;
            }
        }
        DesktopManager.z(((ApplicationContext) context.getApplicationContext()).getDesktopManager().getValue(),
                (records.RecordIdHolder) source);
        // This runs after the switch for every kind and key, so the widget reloads its instrument
        // even when the key matched nothing.
        renderer.loadInstrument(new ListCallback(renderer, 1));
    }

    /**
     * Kind 8, an item's popup in board edit mode (BoardActionHandler): first the board view, second
     * the item, third the popup. Copy stores a copy of the instrument under a new id, then puts it
     * on the board; delete takes the item off the board; move offers the other boards
     * (BoardActionHandler 0). The board itself is stored on done (DispatchLambda 14).
     */
    private void onBoardItemAction(TextResource action) {
        // Declared final because the anonymous store callback below captures it.
        final BoardView2 board = (BoardView2) this.first;
        InstrumentItemView item = (InstrumentItemView) this.second;
        // Looked up once per choice from the application context; only copy and move use it.
        DesktopManager desktop = ((ApplicationContext) board.getContext().getApplicationContext()).getDesktopManager().getValue();
        // Exactly one of copy, delete and move runs; any other item does nothing.
        if (Checks.areEqual(action, BoardView2.ITEM_COPY)) {
            // The count passed is the size of board.board.getBoards(). With a quota of 10, a size
            // of 10 is refused (11 > 10) and a size of 9 goes through.
            if (refusedByQuota(board, board.board.getBoards().size())) {
                return;
            }
            // Only the clone is changed, so the instrument already on the board keeps its id.
            final TransactionalEntity copy = (TransactionalEntity) ((TransactionalEntity) item.getObject()).clone();
            copy.entity.id = null; // the clone kept the original's id; a null one is made new on first use
            // Stored first, as an added instrument is: a view of a record not yet stored takes it
            // as deleted.
            desktop.execute(new RecordOperation((RecordIdHolder) copy, 1), board.getContext().getMainLooper(), new Operation() {
                // Handed to the desktop with the store operation and run on the main looper. It
                // adds the copy to the parent view, which must be an app.board2.BoardView, through
                // a RecordRef built from copy.entity.
                @Override
                public Object invoke(Object first, Object second) {
                    ((app.board2.BoardView) board.getParent()).addInstrument(new RecordRef(copy.entity.createInfo()));
                    return Unit.INSTANCE;
                }
            });
        } else if (Checks.areEqual(action, BoardView2.ITEM_DELETE)) {
            // Only the board's active state loses the item here; no record operation is sent to
            // the desktop.
            board.activeState.removeItem(item);
        } else if (Checks.areEqual(action, BoardView2.ITEM_MOVE)) {
            // Nothing changes yet: the board items are observed on the main looper, and
            // BoardActionHandler 0 takes over from there.
            desktop.observe(ItemFilter.BOARD_ITEMS, board.getContext().getMainLooper(),
                    new TaskCallback(8, new BoardActionHandler(board, item, 0)));
        }
    }

    /**
     * The free quota that adding from the menu meets (BoardFragment), for a copy or a move in edit
     * mode: a board of count instruments that has no room for one more opens the purchase dialog.
     */
    public static boolean refusedByQuota(View board, int count) {
        // A null quota means no limit, and the method returns false. With a quota of 5, a count of
        // 5 gives 6 > 5, so the purchase dialog opens and true is returned; a count of 4 passes.
        // Opening the dialog needs the view's context to be an Activity.
        Integer quota = AppUtilsKt.getFreeQuotaLarge(board.getContext());
        if (quota != null && count + 1 > quota) {
            PurchaseDialog.show((Activity) board.getContext());
            return true;
        }
        return false;
    }

    /**
     * The two actions every popup may end with: SINGLE_VIEW opens the instrument on its own
     * screen, EDIT opens its editor. Both take the instrument's record id. Returns whether the
     * action was one of them.
     */
    private boolean onPopupAction(TextResource action) {
        // second is cast to Instance only after one of the two actions matches, so an unmatched
        // action needs no Instance there.
        View view = (View) this.first;
        Context context = view.getContext();
        Intent intent;
        if (Checks.areEqual(action, InstructionPresets.SINGLE_VIEW)) {
            intent = new Intent(context, MTSingleActivity.class);
            // The two intents carry the record id under different extra keys, each key belonging
            // to its own activity.
            intent.putExtra("b7qf", ((Instance) this.second).getRecordId());
        } else if (Checks.areEqual(action, InstructionPresets.EDIT)) {
            intent = new Intent(context, MTInstrumentEditorActivity.class);
            intent.putExtra("zb5y", ((Instance) this.second).getRecordId());
        } else {
            return false;
        }
        // Reached only when an intent was built; it starts from the view's context, and no flags
        // are added here.
        context.startActivity(intent);
        return true;
    }

    /** The add-time choices carry their duration as tag; the zero one asks for a time. */
    private static Duration addedTime(TextResource action) {
        // A choice whose tag is not a Duration, including a null tag, gives null and moves on to
        // the named-action checks.
        return action.tag instanceof Duration ? (Duration) action.tag : null;
    }

    private void onCountdownAction(TextResource action) {
        View view = (View) this.first;
        timer.TimerController timer = (timer.TimerController) this.second;
        Context context = view.getContext();
        Duration time = addedTime(action);
        // Add-time choices are matched by their tag before any named action, so the equality
        // checks below never see them.
        if (time != null) {
            app.view.TimerActions.Companion.onTimeClick(view, timer, time);
        } else if (Checks.areEqual(action, InstructionPresets.START)) {
            // All state changes go through the same call, and only the ActionTask code tells them
            // apart: START 0, RESET 1, PAUSE 2, RESUME 3.
            app.view.TimerActions.Companion.deleteTimer(context, timer, new ActionTask(timer, 0));
        } else if (Checks.areEqual(action, InstructionPresets.RESET)) {
            app.view.TimerActions.Companion.deleteTimer(context, timer, new ActionTask(timer, 1));
        } else if (Checks.areEqual(action, InstructionPresets.PAUSE)) {
            app.view.TimerActions.Companion.deleteTimer(context, timer, new ActionTask(timer, 2));
        } else if (Checks.areEqual(action, InstructionPresets.RESUME)) {
            app.view.TimerActions.Companion.deleteTimer(context, timer, new ActionTask(timer, 3));
        } else if (Checks.areEqual(action, InstructionPresets.DELAY)) {
            // DELAY opens a duration picker instead of changing the timer at once.
            app.view.TimerActions.Companion.showDurationPicker(view, timer);
        } else {
            onPopupAction(action);
        }
    }

    private void onCounterAction(TextResource action) {
        View view = (View) this.first;
        Config counter = (Config) this.second;
        Context context = view.getContext();
        // The counter's own items come from CounterEditor and are compared for equality in this
        // order, so the first match wins.
        if (Checks.areEqual(action, CounterEditor.Companion.getSelectedItem())) {
            CounterEditor.Companion.saveCounter(context, counter, new CounterAction(counter, 1));
        } else if (Checks.areEqual(action, CounterEditor.Companion.getPendingItem())) {
            CounterEditor.Companion.saveCounter(context, counter, new CounterAction(counter, 2));
        } else if (Checks.areEqual(action, InstructionPresets.RESET)) {
            CounterEditor.Companion.saveCounter(context, counter, new CounterAction(counter, 0));
        } else if (Checks.areEqual(action, CounterEditor.Companion.getDefaultCounterItem())) {
            // This item opens the edit dialog rather than saving a change.
            CounterEditor.Companion.showEditDialog(view, counter);
        } else {
            onPopupAction(action);
        }
    }

    private void onCountUpAction(TextResource action) {
        View view = (View) this.first;
        TimerHost timer = (TimerHost) this.second;
        Context context = view.getContext();
        Duration time = addedTime(action);
        if (time != null) {
            // Follows the countdown's pattern, using the TimerDialogs calls and the
            // TimerActionTask codes for the count-up.
            app.dial.TimerDialogs.Companion.onDeleteClicked(view, timer, time);
        } else if (Checks.areEqual(action, InstructionPresets.START)) {
            app.dial.TimerDialogs.Companion.deleteTimer(context, timer, new TimerActionTask(timer, 0));
        } else if (Checks.areEqual(action, InstructionPresets.RESET)) {
            app.dial.TimerDialogs.Companion.deleteTimer(context, timer, new TimerActionTask(timer, 1));
        } else if (Checks.areEqual(action, InstructionPresets.PAUSE)) {
            app.dial.TimerDialogs.Companion.deleteTimer(context, timer, new TimerActionTask(timer, 2));
        } else if (Checks.areEqual(action, InstructionPresets.RESUME)) {
            app.dial.TimerDialogs.Companion.deleteTimer(context, timer, new TimerActionTask(timer, 3));
        } else if (Checks.areEqual(action, InstructionPresets.DELAY)) {
            // DELAY shows the timer options here instead of acting at once.
            app.dial.TimerDialogs.Companion.showTimerOptions(view, timer);
        } else {
            onPopupAction(action);
        }
    }

    private void onIntervalAction(TextResource action) {
        View view = (View) this.first;
        timer3.TimerContract timer = (timer3.TimerContract) this.second;
        Context context = view.getContext();
        Duration time = addedTime(action);
        if (time != null) {
            app.tile.TimerActions.showCompletionActions(view, timer, time);
        } else if (Checks.areEqual(action, InstructionPresets.START)) {
            app.tile.TimerActions.applyTimerAction(context, timer, new ActionInvoker(timer, 0));
        } else if (Checks.areEqual(action, InstructionPresets.PAUSE)) {
            app.tile.TimerActions.applyTimerAction(context, timer, new ActionInvoker(timer, 1));
        } else if (Checks.areEqual(action, InstructionPresets.RESUME)) {
            // Plain RESUME and RESUME_ALT go through the same call, with the different
            // ActionInvoker codes 2 and 3.
            app.tile.TimerActions.applyTimerAction(context, timer, new ActionInvoker(timer, 2));
        } else if (Checks.areEqual(action, InstructionPresets.RESUME_ALT)) {
            // In the wait between intervals "continue" goes on to the next interval.
            app.tile.TimerActions.applyTimerAction(context, timer, new ActionInvoker(timer, 3));
        } else if (Checks.areEqual(action, InstructionPresets.RESET)) {
            app.tile.TimerActions.applyTimerAction(context, timer, new ActionInvoker(timer, 4));
        } else if (Checks.areEqual(action, InstructionPresets.DELAY)) {
            // DELAY opens a duration dialog and changes nothing yet.
            app.tile.TimerActions.showDurationDialog(view, timer);
        } else {
            onPopupAction(action);
        }
    }

    private void onPomodoroAction(TextResource action) {
        View view = (View) this.first;
        timer4.TimerContract timer = (timer4.TimerContract) this.second;
        Context context = view.getContext();
        // The pomodoro popup has no add-time or DELAY choice. Its four actions share one call and
        // differ only by the ActionFunction code.
        if (Checks.areEqual(action, InstructionPresets.START)) {
            TimerHelper.Companion.notifyTimerStarted(context, timer, new ActionFunction(timer, 0));
        } else if (Checks.areEqual(action, InstructionPresets.PAUSE)) {
            TimerHelper.Companion.notifyTimerStarted(context, timer, new ActionFunction(timer, 1));
        } else if (Checks.areEqual(action, InstructionPresets.RESUME)) {
            TimerHelper.Companion.notifyTimerStarted(context, timer, new ActionFunction(timer, 2));
        } else if (Checks.areEqual(action, InstructionPresets.RESET)) {
            TimerHelper.Companion.notifyTimerStarted(context, timer, new ActionFunction(timer, 3));
        } else {
            onPopupAction(action);
        }
    }

    private void onQuickTimerAction(TextResource action) {
        View view = (View) this.first;
        app.progress.ProgressApi timer = (app.progress.ProgressApi) this.second;
        Context context = view.getContext();
        Duration time = addedTime(action);
        if (time != null) {
            // The quick timer has no START choice, and its add-time choices go to
            // TimerDialogs.changeTime.
            app.timer.dialog.TimerDialogs.changeTime(view, timer, time);
        } else if (Checks.areEqual(action, InstructionPresets.RESET)) {
            app.timer.dialog.TimerDialogs.applyChange(context, timer, new ResetAction(timer, 0));
        } else if (Checks.areEqual(action, InstructionPresets.PAUSE)) {
            app.timer.dialog.TimerDialogs.applyChange(context, timer, new ResetAction(timer, 1));
        } else if (Checks.areEqual(action, InstructionPresets.RESUME)) {
            app.timer.dialog.TimerDialogs.applyChange(context, timer, new ResetAction(timer, 2));
        } else {
            onPopupAction(action);
        }
    }

    private void onStopwatchAction(TextResource action) {
        View view = (View) this.first;
        app.work.WorkStateContract timer = (app.work.WorkStateContract) this.second;
        Context context = view.getContext();
        // The stopwatch takes no add-time choices; LAP is its one extra action, with StateAction
        // code 2.
        if (Checks.areEqual(action, InstructionPresets.START)) {
            app.timer7.TimerActions.resetTimer(context, timer, new StateAction(timer, 0));
        } else if (Checks.areEqual(action, InstructionPresets.RESET)) {
            app.timer7.TimerActions.resetTimer(context, timer, new StateAction(timer, 1));
        } else if (Checks.areEqual(action, InstructionPresets.LAP)) {
            app.timer7.TimerActions.resetTimer(context, timer, new StateAction(timer, 2));
        } else if (Checks.areEqual(action, InstructionPresets.PAUSE)) {
            app.timer7.TimerActions.resetTimer(context, timer, new StateAction(timer, 3));
        } else if (Checks.areEqual(action, InstructionPresets.RESUME)) {
            app.timer7.TimerActions.resetTimer(context, timer, new StateAction(timer, 4));
        } else {
            onPopupAction(action);
        }
    }

    @Override
    public final Object invoke() {
        // Only kind 6 runs without an argument; every other kind throws here.
        if (this.kind == 6) {
            createShare();
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("ActionDispatchLambda kind " + this.kind + " is not written");
    }

    /**
     * Kind 6, the web share panel's new link (WebShareContentView.createUrl): first the board sync
     * manager, second the board id, third the panel's callback. The share server makes a link for
     * the board and answers its key and url (JsonResponseHandler 0), which BoardResultCallback 0
     * stores for the board before the panel hears back on the main thread; then the board is sent.
     */
    private void createShare() {
        // The payload never changes between runs, so each run builds a new request for the same
        // board and the same panel callback.
        sync.BoardSyncManager manager = (sync.BoardSyncManager) this.first;
        RecordId boardId = (RecordId) this.second;
        // Declared final so the anonymous Consumer below can capture it.
        final kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.third;
        af.t_2 form = new af.t_2();
        form.b = af.v_2.i;
        form.a("board", boardId.rawValue);
        af.y_2 request = new af.y_2();
        request.a = app.events2.WebShareClient.buildUrl("share", null, null);
        request.b("POST", new af.v_2(form.a, form.b, new java.util.ArrayList(form.c)));
        // Adapts the panel's Kotlin function to a Consumer: the result goes in unchanged, and the
        // function's return value comes back.
        Consumer reply = new Consumer() {
            @Override
            public Object invoke(Object result) {
                return callback.invoke(result);
            }
        };
        new net.eltaria.n_2(new af.w_2(), new o5.b_2(request), false).e(new sync.JsonResponseHandler(0,
                new sync.BoardResultCallback(manager, boardId, new Action() {
                    @Override
                    public Object invoke() {
                        // The board goes up under its new key, so the link shows it.
                        manager.fetchBoard(boardId, null);
                        return Unit.INSTANCE;
                    }
                }, reply, 0)));
    }
}
