/*
 * Renders one timer instrument inside a board tile and turns touches on it into timer commands.
 * The kind value chooses between an interval-timer path (kind 0, drawn by a TileView) and a
 * stopwatch path (drawn by a StatusView). When an instrument is attached, the fixed look is set
 * once, then applyProgress or applyTimerState maps the current snapshot into a batch of view
 * props. onSurveillance repeats that with animation and marks the tile shown or hidden, while
 * onSurveillanceTick repeats it quietly in between; single taps send a state-dependent action code
 * and long presses open a state-dependent ActionPopupView. The cache field and the active flag
 * carry state between calls: cache holds the last partition index or the lap units, and active
 * records whether the icon highlight is running.
 */
package app.tile;

import android.content.Context;
import android.view.MotionEvent;

import androidx.datastore.preferences.protobuf.s1_2;

import com.priteria.multitimer.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import compat.ActionFactory;
import app.job.ArgsBuilder;
import app.boards.BatchedPropsView;
import app.boards.InstrumentView;
import util.Checks;
import app.dialogs.InstructionPresets;
import app.dispatch2.ActionDispatchLambda;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.DurationFormatter;
import app.duration.TimeUnit2;
import app.entity.StateReading;
import app.helpers.AppUtilsKt;
import events.Instance;
import timer3.Timer;
import timer3.TimerContract;
import timer3.TimerEntryHolder;
import timer3.TimerState;
import collections.CollectionUtils;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.plugin.ActionListBuilder;
import app.popup.ActionPopupView;
import state.Snapshot;
import app.timer7.StateAction;
import app.timer7.StatusView;
import app.timer7.TimerActions;
import app.timer4.StopwatchController;
import app.timer.view.ScaledValue;
import app.timer.view.TimeFormat;
import app.model3.IntervalTimer;
import app.ui.picker.TextResource;
import app.widget2.WidgetUtils;
import app.work.WorkState;
import app.work.WorkStateContract;
import color.ArgbColor;

/**
 * Timer view that switches its content view based on instrument type.
 */
public final class TimerView2 extends InstrumentView {

    /**
     * Fixed at construction; the overridden callbacks switch on it, and both the content view type
     * and the meaning of cache follow from it.
     */
    public final int kind; // 0 - interval timer, 1 - stopwatch

    /**
     * The single child view: a TileView for kind 0 and a StatusView for kind 1. Later code casts
     * it back to that type, so it must match kind.
     */
    public final BatchedPropsView content;
    /**
     * States in which the icon highlight should run. Kind 0 holds TimerState values (Пауза, WAIT,
     * COMPLETE) and kind 1 holds WorkState values (Пауза, COMPLETE), matching the enum each path
     * reads from its snapshot.
     */
    public final List activeStates;
    /**
     * Per-kind scratch value. For kind 1 it is the TimeUnit2 array that formatLastTime formats
     * laps with. For kind 0 it starts null and onSurveillanceTick stores the last seen partition
     * index in it.
     */
    public Serializable cache;
    /**
     * True while the current state is in activeStates; each new state is compared against it so
     * the highlight is scheduled or cancelled only on a change, not on every refresh.
     */
    public boolean active;
    /**
     * Built per view with the default units and maxUnits 2; used for the remaining-time, wait and
     * lap texts.
     */
    public final DurationFormatter formatter;
    /**
     * Resolver taken from ColorMapperHolder, used to turn ArgbColor values into color ints and to
     * read primaryColor and secondaryColor.
     */
    public final ColorResolver colors;

    /**
     * Both branches build the content view, attach it with addView, and fill colors, formatter and
     * activeStates. Only kind 1 sets cache, because formatLastTime needs the unit list there while
     * kind 0 uses cache for partition tracking. Any kind other than 1 takes the TileView branch.
     */
    public TimerView2(Context context, int kind) {
        super(context);
        this.kind = kind;
        switch (kind) {
            default: {
                TileView tileView = new TileView(getContext());
                this.content = tileView;
                addView(tileView);

                Context context2 = getContext();
                Checks.checkNotNullExpressionValue(context2, "getContext(...)");
                // Reuses the process-wide resolver in ColorMapperHolder.instance, creating a
                // ColorMapperImpl only when none exists and then publishing it, so later views
                // pick up the same mapper.
                ColorResolver colorsXV = ColorMapperHolder.instance;
                if (colorsXV == null) {
                    colorsXV = new ColorMapperImpl(context2);
                }
                if (ColorMapperHolder.instance == null) {
                    ColorMapperHolder.instance = colorsXV;
                }
                this.colors = colorsXV;

                Object obj = DurationFormatter.DEFAULT_UNITS;
                Context context3 = getContext();
                Checks.checkNotNullExpressionValue(context3, "getContext(...)");
                TimeUnit2[] arr = DurationFormatter.DEFAULT_UNITS;
                DurationFormatter formatterXV = new DurationFormatter(context3, arr);
                formatterXV.maxUnits = 2;
                this.formatter = formatterXV;
                // Highlight states for the interval timer; applyProgress checks the snapshot's
                // TimerState against this list.
                this.activeStates = ArgsBuilder.listOf(new TimerState[]{TimerState.Пауза, TimerState.WAIT, TimerState.COMPLETE});
                return;
            }
            case 1: {
                StatusView statusView = new StatusView(getContext());
                this.content = statusView;
                addView(statusView);

                Context context4 = getContext();
                Checks.checkNotNullExpressionValue(context4, "getContext(...)");
                ColorResolver colorsXV = ColorMapperHolder.instance;
                if (colorsXV == null) {
                    colorsXV = new ColorMapperImpl(context4);
                }
                if (ColorMapperHolder.instance == null) {
                    ColorMapperHolder.instance = colorsXV;
                }
                this.colors = colorsXV;

                Object obj2 = DurationFormatter.DEFAULT_UNITS;
                Context context5 = getContext();
                Checks.checkNotNullExpressionValue(context5, "getContext(...)");
                TimeUnit2[] arr = DurationFormatter.DEFAULT_UNITS;
                DurationFormatter formatterXV = new DurationFormatter(context5, arr);
                formatterXV.maxUnits = 2;
                this.formatter = formatterXV;
                // Lap units from DAY down to MILLISECOND. formatLastTime casts cache back to
                // TimeUnit2[], so this must be in place before any stopwatch state is applied.
                this.cache = new TimeUnit2[]{TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND, TimeUnit2.MILLISECOND};

                // Only these two WorkState values start the highlight in applyTimerState.
                this.activeStates = ArgsBuilder.listOf(new WorkState[]{WorkState.Пауза, WorkState.COMPLETE});
                return;
            }
        }
    }

    /**
     * Accepts a touch only inside a circle centred on the view, with a radius of 90% of half the
     * shorter side. Example: a 200 by 100 view gives centre (100, 50) and radius 45, so (130, 50)
     * is 30 away and hits, while (150, 50) is 50 away and misses. Because of the strict less-than,
     * a point exactly on the radius misses.
     */
    @Override
    public final boolean hitTest(float f, float f2) {
        float fMin;
        switch (kind) {
            default: {
                int width = getWidth();
                int height = getHeight();
                fMin = Math.min(width, height) * 0.5f * 0.9f;
                return ((float) Math.sqrt((float) Math.pow(Math.abs(f - (width / 2.0f)), 2.0f) + (float) Math.pow(Math.abs(f2 - (height / 2.0f)), 2.0f))) < fMin;
            }
            case 1: {
                int width = getWidth();
                int height = getHeight();
                fMin = Math.min(width, height) * 0.5f * 0.9f;
                return ((float) Math.sqrt((float) Math.pow(Math.abs(f - (width / 2.0f)), 2.0f) + (float) Math.pow(Math.abs(f2 - (height / 2.0f)), 2.0f))) < fMin;
            }
        }
    }

    /**
     * Only the parameter check runs; a double tap triggers no timer action on either path.
     */
    @Override
    public final void onDoubleTapAt(MotionEvent motionEvent) {
        switch (kind) {
            default: {
                Checks.checkNotNullParameter(motionEvent, "event");
                break;
            }
            case 1: {
                Checks.checkNotNullParameter(motionEvent, "event");
                break;
            }
        }
    }

    /**
     * Per-tick refresh that never calls markShown or markHidden. Kind 0 refreshes the interval
     * tile, and any other kind refreshes the stopwatch without animation. A missing instrument
     * makes it a no-op.
     */
    @Override
    public final void onSurveillanceTick() {
        switch (kind) {
            default: {
                WorkStateContract instr = (WorkStateContract) getInstrument();
                if (instr != null) {
                    applyTimerState(instr, ((StopwatchController) instr).getCurrentState(), false);
                }
                return;
            }
            case 0: {
                TimerContract instr = (TimerContract) getInstrument();
                if (instr != null) {
                    Snapshot snap = ((IntervalTimer) instr).getCurrentSnapshot();
                    Integer index = (Integer) snap.partitionIndex;
                    // Animates only on a partition change. With cache 2 and a new index 3, the
                    // tile animates once and later ticks at index 3 do not. Cache starts null for
                    // kind 0, so the first tick with a non-null index counts as a change.
                    boolean isSame = Checks.areEqual(index, (Integer) cache);

                    boolean isNewPartition = false;
                    if (!isSame) {
                        cache = index;
                        isNewPartition = true;
                    }
                    applyProgress(instr, snap, isNewPartition);
                }
                return;
            }
        }
    }

    /**
     * Maps a stopwatch StateReading to a dial state, pushes it into the StatusView in one batch,
     * then updates the highlight. Ordinal 0 shows a stopped dial with zero time and no mark.
     * Ordinal 1 shows the elapsed time ticking with the latest lap as mark. Ordinal 2 freezes the
     * elapsed time, adds Пауза in secondaryColor and keeps the latest lap. Ordinal 3 freezes the
     * time and marks the lap before the latest. Any other ordinal throws s1_2.
     */
    public final void applyTimerState(WorkStateContract obj, StateReading state, boolean animate) {
        int ordinal = ((WorkState) state.state).ordinal();
        app.dial.TimerState state2;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new s1_2(0);
                    }
                    Duration valueDuration = (Duration) state.elapsed;
                    // Offset -1 picks the second-to-last lap: with laps of 10s, 25s and 40s the
                    // mark shows 25s, and with a single lap it is null.
                    String timeStr = this.formatLastTime(-1, ((StopwatchController) obj).getLaps());
                    state2 = new app.dial.TimerState(true, valueDuration, false, null, null, timeStr, 1);
                } else {
                    Duration valueDuration = (Duration) state.elapsed;
                    StopwatchController stopIccontract = (StopwatchController) obj;
                    stopIccontract.getStatus();
                    Integer stateColor = ((ColorMapperImpl) colors).secondaryColor;
                    String timeStr = this.formatLastTime(0, stopIccontract.getLaps());
                    state2 = new app.dial.TimerState(true, valueDuration, false, "Пауза", stateColor, timeStr, 1);
                }
            } else {
                Duration valueDuration = (Duration) state.elapsed;
                String timeStr = this.formatLastTime(0, ((StopwatchController) obj).getLaps());
                state2 = new app.dial.TimerState(true, valueDuration, true, null, null, timeStr, 1);
            }
        } else {
            state2 = new app.dial.TimerState(false, Duration.ZERO, false, null, null, null, 1);
        }
        StatusView statusViewContract3 = (StatusView) this.content;
        // beginBatch opens the group of setters and applyProps commits them, with animate deciding
        // whether the change is animated; the setters must stay between those two calls.
        statusViewContract3.beginBatch();
        statusViewContract3.setStarted(state2.started);
        statusViewContract3.setTime(state2.time);
        statusViewContract3.setTimeDynamic(state2.timeDynamic);
        statusViewContract3.setStateText(state2.stateText);
        statusViewContract3.setStateColor(state2.stateColor);
        statusViewContract3.setMarkText(state2.markText);
        statusViewContract3.applyProps(animate);

        // The highlight toggles only when membership in activeStates changes. Entering Пауза or
        // COMPLETE schedules it once, leaving cancels it, and repeated refreshes in the same state
        // do nothing.
        boolean isCurrentlyActive = this.activeStates.contains((WorkState) state.state);
        if (isCurrentlyActive != this.active) {
            this.active = isCurrentlyActive;
            if (isCurrentlyActive) {
                statusViewContract3.tintedIconView.scheduleHighlight(statusViewContract3);
            } else {
                statusViewContract3.tintedIconView.cancelHighlight();
            }
        }
    }

    /**
     * Runs with a new instrument. It sets the accessibility name and event source, pushes the
     * props that do not change over time, then applies the current state without animation and
     * shows or hides the mark. Kind 0 casts to TimerContract and IntervalTimer; any other kind
     * casts to WorkStateContract and StopwatchController.
     */
    @Override
    public final void onInstrumentAttached(Instance instPublic) {
        switch (kind) {
            default: {
                WorkStateContract instr = (WorkStateContract) instPublic;
                StopwatchController controller = (StopwatchController) instr;
                setAccessibilityName(controller.getName());
                setEventListenerSource(instr);
                StatusView viewPublic = (StatusView) content;
                // Fixed stopwatch look (status color, icon and name), committed without animation
                // before the state is applied on top of it.
                viewPublic.beginBatch();
                viewPublic.setColor(controller.getStatus());
                viewPublic.setIcon(controller.getIcon());
                viewPublic.setName(controller.getName());
                viewPublic.applyProps(false);

                StateReading snapState = controller.getCurrentState();
                applyTimerState(controller, snapState, false);

                // Ordinal 1 shows the mark, ordinals 0, 2 and 3 hide it, and any other ordinal
                // leaves it unchanged; onSurveillance uses the same mapping.
                int ordinal = ((WorkState) snapState.state).ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        markShown();
                        return;
                    }
                    if (ordinal != 2 && ordinal != 3) {
                        return;
                    }
                }
                markHidden();
                return;
            }
            case 0: {
                TimerContract instr = (TimerContract) instPublic;
                IntervalTimer timer = (IntervalTimer) instr;
                setAccessibilityName(timer.getName());
                setEventListenerSource(instr);
                TileView viewPublic = (TileView) content;
                viewPublic.beginBatch();
                viewPublic.setIcon(timer.getIcon());

                // The time format is picked once here from the timer's configured units rather
                // than on each refresh.
                WidgetUtils tf = TimeFormat.helper;
                TimeUnit2[] units = timer.getOptions().getUnits();
                tf.getClass();
                viewPublic.setTimeFormat(WidgetUtils.pickTimeFormat(units));

                // Each entry becomes a ScaledValue of its length in seconds and its resolved
                // color, in the order getItems returns them. Entries of 30s and 90s give the tile
                // 30.0 and 90.0; an empty item list yields an empty partition list.
                Iterable items = (Iterable) timer.getItems();
                int len = CollectionUtils.sizeOf(items);
                ArrayList<ScaledValue> scaled = new ArrayList<>(len);
                Iterator it = items.iterator();

                ColorResolver cr = this.colors;
                while (it.hasNext()) {
                    TimerEntryHolder item = (TimerEntryHolder) it.next();
                    double val = item.entry.time.toUnit(TimeUnit.SECONDS);
                    ArgbColor itemColor = item.entry.color;
                    int clr = ((ColorMapperImpl) cr).getColorRes(itemColor);

                    scaled.add(new ScaledValue(val, clr));
                }
                viewPublic.setPartitions(scaled);

                // The mark color comes from the timer's status color through getMarkColor, not
                // through getColorRes like the partitions.
                ArgbColor markColor = timer.getStatus();
                viewPublic.setMarkColor(((ColorMapperImpl) cr).getMarkColor(markColor));
                viewPublic.applyProps(false);

                Snapshot snap = timer.getCurrentSnapshot();
                applyProgress(timer, snap, false);

                // TimerState ordinals 1, 2 and 5 show the mark, ordinals 0, 3, 4 and 6 hide it,
                // and others leave it as is; onSurveillance uses the same table.
                switch (((TimerState) snap.state).ordinal()) {
                    case 0:
                    case 3:
                    case 4:
                    case 6:
                        markHidden();
                        break;
                    case 1:
                    case 2:
                    case 5:
                        markShown();
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }

    /**
     * A tap sends one command chosen from the current state and then flashes the icon. The numeric
     * codes are handed to the action classes and are not interpreted here.
     */
    @Override
    public final void onSingleTapAt(MotionEvent motionEvent) {
        switch (kind) {
            default: {
                Checks.checkNotNullParameter(motionEvent, "event");
                WorkStateContract instPublic = (WorkStateContract) this.getInstrument();
                if (instPublic != null) {
                    // Stopwatch ordinals 0 to 3 map in order to StateAction codes 5 to 8, each
                    // passed to TimerActions.resetTimer from the app.timer7 package.
                    int ordinal = ((WorkState) ((StopwatchController) instPublic).getCurrentState().state).ordinal();
                    Context ctx2;
                    switch (ordinal) {
                        case 0:
                            ctx2 = this.getContext();
                            Checks.checkNotNullExpressionValue(ctx2, "getContext(...)");
                            TimerActions.resetTimer(ctx2, instPublic, new StateAction(instPublic, 5));
                            break;
                        case 1:
                            ctx2 = this.getContext();
                            Checks.checkNotNullExpressionValue(ctx2, "getContext(...)");
                            TimerActions.resetTimer(ctx2, instPublic, new StateAction(instPublic, 6));
                            break;
                        case 2:
                            ctx2 = this.getContext();
                            Checks.checkNotNullExpressionValue(ctx2, "getContext(...)");
                            TimerActions.resetTimer(ctx2, instPublic, new StateAction(instPublic, 7));
                            break;
                        case 3:
                            ctx2 = this.getContext();
                            Checks.checkNotNullExpressionValue(ctx2, "getContext(...)");
                            TimerActions.resetTimer(ctx2, instPublic, new StateAction(instPublic, 8));
                            break;
                        default:
                            break;
                    }
                    StatusView statusViewContract = (StatusView) this.content;
                    // Runs even when the state matched no case, so every tap that finds an
                    // instrument gives visual feedback.
                    statusViewContract.tintedIconView.highlight(statusViewContract);
                }
                return;
            }
            case 0: {
                Checks.checkNotNullParameter(motionEvent, "event");
                // Without an instrument the interval path returns before the highlight, so the tap
                // has no effect at all.
                TimerContract instPublic = (TimerContract) this.getInstrument();
                if (instPublic == null) {
                    return;
                }
                Context ctx;
                // TimerState ordinals 0 to 6 map in order to ActionInvoker codes 5 to 11; for
                // example, ordinal 3 sends code 8. They go to app.tile.TimerActions, a different
                // class from the imported app.timer7.TimerActions.
                switch (((TimerState) ((IntervalTimer) instPublic).getCurrentSnapshot().state).ordinal()) {
                    case 0:
                        ctx = this.getContext();
                        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                        app.tile.TimerActions.applyTimerAction(ctx, instPublic, new ActionInvoker(instPublic, 5));
                        break;
                    case 1:
                        ctx = this.getContext();
                        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                        app.tile.TimerActions.applyTimerAction(ctx, instPublic, new ActionInvoker(instPublic, 6));
                        break;
                    case 2:
                        ctx = this.getContext();
                        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                        app.tile.TimerActions.applyTimerAction(ctx, instPublic, new ActionInvoker(instPublic, 7));
                        break;
                    case 3:
                        ctx = this.getContext();
                        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                        app.tile.TimerActions.applyTimerAction(ctx, instPublic, new ActionInvoker(instPublic, 8));
                        break;
                    case 4:
                        ctx = this.getContext();
                        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                        app.tile.TimerActions.applyTimerAction(ctx, instPublic, new ActionInvoker(instPublic, 9));
                        break;
                    case 5:
                        ctx = this.getContext();
                        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                        app.tile.TimerActions.applyTimerAction(ctx, instPublic, new ActionInvoker(instPublic, 10));
                        break;
                    case 6:
                        ctx = this.getContext();
                        Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                        app.tile.TimerActions.applyTimerAction(ctx, instPublic, new ActionInvoker(instPublic, 11));
                        break;
                    default:
                        break;
                }
                TileView tileView = (TileView) content;
                tileView.tintedIconView.highlight(tileView);
                return;
            }
        }
    }

    /**
     * Builds and shows an action popup for the current state. The ActionListBuilder gets
     * getPopupOptions and 3, and the popup receives its icon actions in two setIconActions calls:
     * the state-specific commands first, then SINGLE_VIEW and EDIT. The click listener is built
     * with this view, the instrument, the popup and a code of 17 for the stopwatch or 14 for the
     * interval timer.
     */
    @Override
    public final void onLongPressAt(MotionEvent motionEvent) {
        int popupFlags;
        ArrayList actions;
        switch (kind) {
            default: {
                Checks.checkNotNullParameter(motionEvent, "event");
                WorkStateContract instPublic = (WorkStateContract) getInstrument();
                if (instPublic != null) {
                    popupFlags = getPopupOptions();
                    ActionListBuilder builder = new ActionListBuilder(popupFlags, 3);
                    Context ctx = getContext();
                    Checks.checkNotNullExpressionValue(ctx, "getContext(...)");
                    ActionPopupView popup = new ActionPopupView(ctx);

                    // Stopwatch menus by ordinal: 0 gives START and the stopwatchResults entry, 1
                    // gives LAP, PAUSE and RESET, 2 gives RESUME and RESET, and 3 gives only
                    // RESET. Any other ordinal sets no actions, only the listener.
                    switch (((WorkState) ((StopwatchController) instPublic).getCurrentState().state).ordinal()) {
                        case 0:
                            popup.setIconActions(builder.build(InstructionPresets.START, TimerActions.stopwatchResults));
                            actions = builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT);
                            popup.setIconActions(actions);
                            break;
                        case 1:
                            popup.setIconActions(builder.build(InstructionPresets.LAP, InstructionPresets.PAUSE, InstructionPresets.RESET));
                            actions = builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT);
                            popup.setIconActions(actions);
                            break;
                        case 2:
                            popup.setIconActions(builder.build(InstructionPresets.RESUME, InstructionPresets.RESET));
                            actions = builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT);
                            popup.setIconActions(actions);
                            break;
                        case 3:
                            popup.setIconActions(builder.build(InstructionPresets.RESET));
                            actions = builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT);
                            popup.setIconActions(actions);
                            break;
                        default:
                            break;
                    }

                    popup.setOnActionClickListener(new ActionDispatchLambda(this, instPublic, popup, 17));
                    // The popup is shown only after its actions and listener are set.
                    AppUtilsKt.showPopupAt(popup, 1, this);
                }
                return;
            }
            case 0: {
                Checks.checkNotNullParameter(motionEvent, "event");
                TimerContract instPublic = (TimerContract) getInstrument();
                if (instPublic != null) {
                    popupFlags = getPopupOptions();
                    // Three text entries, for one minute, five minutes and zero, each created by
                    // ActionFactory.random from the view context.
                    TextResource[] items3 = new TextResource[3];
                    Context ctx3 = this.getContext();
                    Checks.checkNotNullExpressionValue(ctx3, "getContext(...)");
                    TimeUnit unit = TimeUnit.MINUTES;
                    items3[0] = ActionFactory.random(ctx3, new Duration(1, unit));
                    Context ctx4 = getContext();
                    Checks.checkNotNullExpressionValue(ctx4, "getContext(...)");
                    items3[1] = ActionFactory.random(ctx4, new Duration(5, unit));
                    Context ctx5 = getContext();
                    Checks.checkNotNullExpressionValue(ctx5, "getContext(...)");
                    items3[2] = ActionFactory.random(ctx5, Duration.ZERO);
                    // Rebuilt on every long press and stored in the static
                    // app.tile.TimerActions.emptyList, so all timer views share the latest list of 1
                    // minute, 5 minutes and zero.
                    app.tile.TimerActions.emptyList = ArgsBuilder.listOf(items3);

                    ActionListBuilder builder = new ActionListBuilder(popupFlags, 3);
                    Context ctx6 = getContext();
                    Checks.checkNotNullExpressionValue(ctx6, "getContext(...)");
                    ActionPopupView popupContract = new ActionPopupView(ctx6);

                    // Interval menus by TimerState ordinal: 0 and 6 give START and DELAY, 1 only
                    // RESET, 2 PAUSE and RESET, 3 RESUME_ALT and RESET, 4 RESUME and RESET, and 5
                    // RESET. States 2 to 5 also get the shared duration text entries, while 0, 1
                    // and 6 get none.
                    switch (((TimerState) ((IntervalTimer) instPublic).getCurrentSnapshot().state).ordinal()) {
                        case 0:
                        case 6:
                            popupContract.setIconActions(builder.build(InstructionPresets.START, InstructionPresets.DELAY));
                            actions = builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT);
                            popupContract.setIconActions(actions);
                            break;
                        case 1:
                            popupContract.setIconActions(builder.build(InstructionPresets.RESET));
                            actions = builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT);
                            popupContract.setIconActions(actions);
                            break;
                        case 2:
                            popupContract.setTextActions(app.tile.TimerActions.emptyList);
                            popupContract.setIconActions(builder.build(
                                    InstructionPresets.PAUSE,
                                    InstructionPresets.RESET
                            ));
                            actions = builder.build(
                                    InstructionPresets.SINGLE_VIEW,
                                    InstructionPresets.EDIT
                            );
                            popupContract.setIconActions(actions);
                            break;
                        case 3:
                            popupContract.setTextActions(app.tile.TimerActions.emptyList);
                            popupContract.setIconActions(builder.build(
                                    InstructionPresets.RESUME_ALT,
                                    InstructionPresets.RESET
                            ));
                            actions = builder.build(
                                    InstructionPresets.SINGLE_VIEW,
                                    InstructionPresets.EDIT
                            );
                            popupContract.setIconActions(actions);
                            break;
                        case 4:
                            popupContract.setTextActions(app.tile.TimerActions.emptyList);
                            popupContract.setIconActions(builder.build(
                                    InstructionPresets.RESUME,
                                    InstructionPresets.RESET
                            ));
                            actions = builder.build(
                                    InstructionPresets.SINGLE_VIEW,
                                    InstructionPresets.EDIT
                            );
                            popupContract.setIconActions(actions);
                            break;
                        case 5:
                            popupContract.setTextActions(app.tile.TimerActions.emptyList);
                            popupContract.setIconActions(builder.build(InstructionPresets.RESET));
                            actions = builder.build(
                                    InstructionPresets.SINGLE_VIEW,
                                    InstructionPresets.EDIT
                            );
                            popupContract.setIconActions(actions);
                            break;
                        default:
                            break;
                    }
                    // Code 14 is passed here, where the stopwatch branch passes 17; the rest of
                    // the listener arguments are built the same way.
                    popupContract.setOnActionClickListener(new ActionDispatchLambda(this, instPublic, popupContract, 14));
                    AppUtilsKt.showPopupAt(popupContract, 1, this);
                }
                return;
            }
        }
    }

    /**
     * Full refresh with animation, then shows or hides the mark by state using the same tables as
     * onInstrumentAttached. Fixed props such as icon and partitions are not reapplied, and nothing
     * happens without an instrument.
     */
    @Override
    public final void onSurveillance() {
        switch (kind) {
            default: {
                WorkStateContract instr = (WorkStateContract) getInstrument();
                if (instr != null) {
                    StateReading snapState = ((StopwatchController) instr).getCurrentState();
                    applyTimerState(instr, snapState, true);

                    int ordinal = ((WorkState) snapState.state).ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            markShown();
                            return;
                        }
                        if (ordinal != 2 && ordinal != 3) {
                            return;
                        }
                    }
                    markHidden();
                }
                return;
            }
            case 0: {
                TimerContract instr = (TimerContract) getInstrument();
                if (instr != null) {
                    Snapshot snap = ((IntervalTimer) instr).getCurrentSnapshot();
                    applyProgress(instr, snap, true);

                    switch (((TimerState) snap.state).ordinal()) {
                        case 0:
                        case 3:
                        case 4:
                        case 6:
                            markHidden();
                            break;
                        case 1:
                        case 2:
                        case 5:
                            markShown();
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // The content view always fills this view from (0, 0) to its own width and height,
        // whatever bounds were passed in.
        switch (kind) {
            default:
                ((TileView) content).layout(0, 0, getWidth(), getHeight());
                return;
            case 1:
                ((StatusView) content).layout(0, 0, getWidth(), getHeight());
                return;
        }
    }

    /**
     * Maps an interval-timer snapshot to TileData, pushes it into the TileView in one batch, then
     * updates the highlight. It first resolves the current partition from partitionIndex, builds
     * the mark text from it and picks the partition color, falling back to the timer's status
     * color. The state ordinal then decides which time, progress and labels appear, and z is
     * passed to applyProps to choose whether the change animates.
     */
    public final void applyProgress(TimerContract timerContract, Snapshot timerState, boolean z) {
        Integer partitionIndex = (Integer) timerState.partitionIndex;
        String markText = null;
        TimerEntryHolder partition;
        if (partitionIndex != null) {
            int index = partitionIndex.intValue();
            // A null partitionIndex means there is no current partition, leaving both partition
            // and markText null. A non-null index must lie within getItems.
            partition = (TimerEntryHolder) ((IntervalTimer) timerContract).getItems().get(index);
        } else {
            partition = null;
        }
        // The mark shows the number of the current partition and its name
        if (partition != null) {
            // Numbering is 1-based: index 2 with the name Warmup gives "3. Warmup", and an empty
            // name uses the string resource txa1 instead.
            int intValue = partitionIndex;
            Timer entry = partition.entry;
            if (entry.name.length() == 0) {
                intValue++;
                markText = intValue + ". " + getContext().getString(R.string.txa1);
            } else {
                intValue++;
                markText = intValue + ". " + entry.name;
            }
        }
        ArgbColor partitionColor;
        // Falls back to the timer's status color when there is no partition or the partition has
        // no color.
        if (partition == null || (partitionColor = partition.entry.color) == null) {
            partitionColor = ((IntervalTimer) timerContract).getStatus();
        }
        TimerState timerState2 = (TimerState) timerState.state;
        int ordinal = timerState2.ordinal();
        Object elapsed = timerState.elapsedTime;
        Object total = timerState.totalTime;
        DurationFormatter formatter = this.formatter;
        ColorResolver colorMapper = this.colors;
        Object wait = timerState.waitTime;
        TileData props;
        switch (ordinal) {
            // Ordinals 0 and 6 give the idle look: the timer name, zero progress, the initial time
            // shown static, and the status color for the time.
            case 0:
            case 6: {
                IntervalTimer timer = (IntervalTimer) timerContract;
                ArgbColor color = timer.getStatus();
                String name = timer.getName();
                Duration time = (Duration) timerState.initialTime;
                ArgbColor color2 = timer.getStatus();
                Integer timeColor = ((ColorMapperImpl) colorMapper).getColorRes(color2);
                props = new TileData(false, color, name, 0.0, 0.0, time, false, null, null, timeColor, null);
                break;
            }
            // Ordinal 1 is started, with the wait time negated, so a 10 second wait reads as minus
            // 10 seconds shown as a dynamic time. The state text WAIT uses secondaryColor, and
            // checkNotNullDuration requires waitTime to be set.
            case 1: {
                IntervalTimer timer = (IntervalTimer) timerContract;
                ArgbColor color = timer.getStatus();
                String name = timer.getName();
                Duration time = Durations.checkNotNullDuration((Duration) wait).unaryMinus();
                ArgbColor color2 = timer.getStatus();
                ColorMapperImpl colorMapperImpl = (ColorMapperImpl) colorMapper;
                Integer timeColor = colorMapperImpl.getColorRes(color2);
                timer.getStatus();
                Integer stateColor = colorMapperImpl.secondaryColor;
                props = new TileData(true, color, name, 0.0, 0.0, time, true, stateColor, "WAIT", timeColor, null);
                break;
            }
            // Ordinal 2 is running. Progress is elapsed divided by total, clamped to 0..1, so 30s
            // of 120s gives 0.25 and an exceeded total gives 1.0. The current time is dynamic and
            // the mark names the partition.
            case 2: {
                String timeText = formatter.format(Durations.asDuration(timerState.remainingTime()), ((IntervalTimer) timerContract).getOptions().getUnits());
                double progress = Math.max(0.0, Math.min(((Duration) elapsed).divide((Duration) total), 1.0));
                double partitionsProgress = timerState.partitionsProgress();
                Duration time = Durations.asDuration(timerState.currentTime());
                Integer timeColor = ((ColorMapperImpl) colorMapper).getColorRes(partitionColor);
                props = new TileData(true, partitionColor, markText, progress, partitionsProgress, time, true, null, null, timeColor, timeText);
                break;
            }
            // Ordinal 3 shows progress 0, the total time shown static, and Пауза in
            // secondaryColor; the remaining time still goes into timeText.
            case 3: {
                Duration remaining = Durations.asDuration(timerState.remainingTime());
                IntervalTimer timer = (IntervalTimer) timerContract;
                String timeText = formatter.format(remaining, timer.getOptions().getUnits());
                double partitionsProgress = timerState.partitionsProgress();
                Duration time = (Duration) total;
                ColorMapperImpl colorMapperImpl = (ColorMapperImpl) colorMapper;
                Integer timeColor = colorMapperImpl.getColorRes(partitionColor);
                timer.getStatus();
                Integer stateColor = colorMapperImpl.secondaryColor;
                props = new TileData(true, partitionColor, markText, 0.0, partitionsProgress, time, false, stateColor, "Пауза", timeColor,
                        timeText);
                break;
            }
            // Ordinal 4 differs from ordinal 3 by keeping the clamped elapsed progress and the
            // current time, shown static under the same Пауза label.
            case 4: {
                Duration remaining = Durations.asDuration(timerState.remainingTime());
                IntervalTimer timer = (IntervalTimer) timerContract;
                String timeText = formatter.format(remaining, timer.getOptions().getUnits());
                double progress = Math.max(0.0, Math.min(((Duration) elapsed).divide((Duration) total), 1.0));
                double partitionsProgress = timerState.partitionsProgress();
                Duration time = Durations.asDuration(timerState.currentTime());
                ColorMapperImpl colorMapperImpl = (ColorMapperImpl) colorMapper;
                Integer timeColor = colorMapperImpl.getColorRes(partitionColor);
                timer.getStatus();
                Integer stateColor = colorMapperImpl.secondaryColor;
                props = new TileData(true, partitionColor, markText, progress, partitionsProgress, time, false, stateColor, "Пауза", timeColor,
                        timeText);
                break;
            }
            // Ordinal 5 sets both progress values to 1.0 and shows no time. The text COMPLETED
            // uses primaryColor, and the formatted waitTime goes into timeText, so waitTime must
            // be non-null here.
            case 5: {
                Duration waitDuration = Durations.checkNotNullDuration((Duration) wait);
                IntervalTimer timer = (IntervalTimer) timerContract;
                String timeText = formatter.format(waitDuration, timer.getOptions().getUnits());
                ArgbColor color = timer.getStatus();
                String name = timer.getName();
                ArgbColor color2 = timer.getStatus();
                ColorMapperImpl colorMapperImpl = (ColorMapperImpl) colorMapper;
                Integer timeColor = colorMapperImpl.getColorRes(color2);
                timer.getStatus();
                Integer stateColor = colorMapperImpl.primaryColor;
                props = new TileData(true, color, name, 1.0, 1.0, null, false, stateColor, "COMPLETED", timeColor, timeText);
                break;
            }
            default:
                // Ordinals outside 0 to 6 throw s1_2 instead of drawing.
                throw new s1_2(0);
        }
        TileView tileViewContract = (TileView) this.content;
        // The setters are grouped between beginBatch and applyProps(z), as in applyTimerState.
        tileViewContract.beginBatch();
        tileViewContract.setColor(props.color);
        tileViewContract.setName(props.name);
        tileViewContract.setStarted(props.started);
        tileViewContract.setProgress(props.progress);
        tileViewContract.setPartitionsProgress(props.partitionsProgress);
        tileViewContract.setTime(props.time);
        tileViewContract.setTimeDynamic(props.timeDynamic);
        tileViewContract.setTimeColor(props.timeColor);
        tileViewContract.setStateText(props.stateText);
        tileViewContract.setStateColor(props.stateColor);
        tileViewContract.setMarkText(props.markText);
        tileViewContract.applyProps(z);
        // The highlight toggles only on entering or leaving Пауза, WAIT or COMPLETE, with active
        // tracking which side the tile is on.
        boolean contains = this.activeStates.contains(timerState2);
        if (contains != this.active) {
            this.active = contains;
            if (contains) {
                tileViewContract.tintedIconView.scheduleHighlight(tileViewContract);
            } else {
                tileViewContract.tintedIconView.cancelHighlight();
            }
        }
    }

    /**
     * Formats the lap at the given offset from the last one, or returns null if there is none.
     */
    public final String formatLastTime(int p1, List p2) {
        String timeStr;
        // The index is size minus 1 plus p1, so p1 0 gives the last lap and -1 the one before it.
        // With 3 laps and p1 -1 the index is 1; with 1 lap and p1 -1 it is -1, giving null. An
        // empty list gives null for p1 0 or -1.
        int lastIdx = p2.size() + -1 + p1;
        if (lastIdx >= 0) {
            Duration timeDuration = (Duration) p2.get(lastIdx);
            // Relies on cache holding the TimeUnit2 array set by the kind 1 constructor.
            TimeUnit2[] timeUnitsXV = (TimeUnit2[]) cache;
            timeStr = formatter.format(timeDuration, timeUnitsXV);
        }
        else {
            timeStr = null;
        }
        return timeStr;
    }

}
