/*
 * Draws a timer card and turns taps and long presses into timer actions, for one of three timer
 * kinds chosen in the constructor. onInstrumentAttached copies the timer's fixed properties to the
 * content view. applyState copies the moving state in one batch on attach, on each surveillance
 * event and on each tick, and returns the state ordinal. updateMark uses that ordinal to show the
 * tick mark while the time moves. updateIcon uses it to start or stop the icon highlight when the
 * state enters or leaves activeStates. Taps run the action for the current state, and long presses
 * open a popup whose picks go to ActionDispatchLambda with a code for each kind.
 */
package app.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.datastore.preferences.protobuf.s1_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import compat.ActionFactory;
import app.boards.BatchedPropsView;
import app.boards.InstrumentView;
import app.dialogs.InstructionPresets;
import app.dispatch2.ActionDispatchLambda;
import app.duration.Duration;
import app.duration.Durations;
import app.helpers.AppUtilsKt;
import app.job.ArgsBuilder;
import app.plugin.ActionListBuilder;
import app.popup.ActionPopupView;
import app.timer.dialog.ResetAction;
import app.timer.dialog.TimerDialogs;
import app.timer.view.TimeFormat;
import app.timer6.ActionFunction;
import app.timer6.TimerHelper;
import app.ui.picker.TextResource;
import app.widget2.WidgetUtils;
import events.Instance;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import util.Checks;

/**
 * Round card view of a timer that counts down to a set time. The kind picks the timer and its
 * content view: 0 a countdown (ItemView), 1 a pomodoro (app.timer6.TimerView), 2 a quick timer
 * (app.timer.dialog.TimerView). Like TimerView2, every callback switches on the kind.
 */
public final class InstrumentCardView extends InstrumentView {

    public final int kind; // 0 - countdown, 1 - pomodoro, 2 - quick timer

    /**
     * Made in the constructor to match kind, and every later cast of content relies on that
     * pairing.
     */
    public final BatchedPropsView content;
    /**
     * State ordinals in which the action icon pulses: paused, waiting or completed.
     */
    public final List<Integer> activeStates;
    /**
     * Last result of the activeStates check, so the icon only changes on entering or leaving them.
     */
    public boolean active;
    /**
     * Shared with other cards through ColorMapperHolder. applyState casts it to ColorMapperImpl to
     * get the secondary and primary state colors.
     */
    public final ColorResolver colors;

    public InstrumentCardView(Context context, int kind) {
        super(context);
        this.kind = kind;
        // Any kind other than 1 or 2 falls into the countdown branch, here and in every later
        // switch on kind.
        switch (kind) {
            case 1:
                this.content = new app.timer6.TimerView(getContext());
                // Pomodoro ordinals: 0 NONE, 1 WORK, 2 WAIT, 3 Пауза.
                this.activeStates = ArgsBuilder.listOf(new Integer[]{2, 3});
                break;
            case 2:
                this.content = new app.timer.dialog.TimerView(getContext());
                // Quick timer ordinals: 0 NONE, 1 WORK, 2 Пауза, 3 COMPLETE, 4 OVER_COMPLETE.
                this.activeStates = ArgsBuilder.listOf(new Integer[]{2, 3});
                break;
            default:
                this.content = new ItemView(getContext());
                // Countdown ordinals: 0 NONE, 1 PREP_TIME, 2 WORK, 3 Пауза, 4 COMPLETE,
                // 5 OVER_COMPLETE.
                this.activeStates = ArgsBuilder.listOf(new Integer[]{3, 4});
                break;
        }
        addView(this.content);

        Context context2 = getContext();
        Checks.checkNotNullExpressionValue(context2, "getContext(...)");
        // Shared color mapper, created by the first view that finds the holder empty.
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            resolver = new ColorMapperImpl(context2);
        }
        // The holder is written only while it is empty, so the first mapper stored is kept.
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        this.colors = resolver;
    }

    @Override
    public final boolean hitTest(float x, float y) {
        int width = getWidth();
        int height = getHeight();
        // A hit counts only inside a circle centered on the view, with a radius of 45% of the
        // shorter side; a point exactly on the edge is outside.
        float radius = Math.min(width, height) * 0.5f * 0.9f;
        // Example: a 200 by 100 view has radius 45, so the point (100, 50) is inside and (145,
        // 50), at distance exactly 45, is outside.
        return ((float) Math.sqrt((float) Math.pow(Math.abs(x - (width / 2.0f)), 2.0f) + (float) Math.pow(Math.abs(y - (height / 2.0f)), 2.0f))) < radius;
    }

    @Override
    public final void onDoubleTapAt(MotionEvent motionEvent) {
        // Double taps only check the event; no kind reacts to them.
        Checks.checkNotNullParameter(motionEvent, "event");
    }

    @Override
    public final void onInstrumentAttached(Instance instrument) {
        // Each branch casts the instance to the controller of its kind, so an instance of another
        // kind throws ClassCastException.
        switch (kind) {
            case 1: {
                app.timer2.TimerController ctl = (app.timer2.TimerController) instrument;
                setAccessibilityName(ctl.getName());
                setEventListenerSource(ctl);
                app.timer6.TimerView view = (app.timer6.TimerView) content;
                view.beginBatch();
                view.setColor(ctl.getStatus());
                view.setIcon(ctl.getIcon());
                view.setName(ctl.getName());
                view.applyProps(false);
                break;
            }
            case 2: {
                app.timer3.TimerController ctl = (app.timer3.TimerController) instrument;
                setAccessibilityName(ctl.getName());
                setEventListenerSource(ctl);
                app.timer.dialog.TimerView view = (app.timer.dialog.TimerView) content;
                view.beginBatch();
                view.setColor(ctl.getStatus());
                view.setIcon(ctl.getIcon());
                view.setName(ctl.getName());
                // The quick timer and the countdown pick a time format from the units of their
                // duration; the pomodoro view gets none.
                view.setTimeFormat(WidgetUtils.pickTimeFormat(ctl.getRingtone().getUnits()));
                view.applyProps(false);
                break;
            }
            default: {
                timer.TimerController ctl = (timer.TimerController) instrument;
                setAccessibilityName(ctl.getName());
                setEventListenerSource(ctl);
                ItemView view = (ItemView) content;
                view.beginBatch();
                view.setColor(ctl.getStatus());
                view.setIcon(ctl.getIcon());
                view.setName(ctl.getName());
                view.setTimeFormat(WidgetUtils.pickTimeFormat(ctl.getDurationLimit().getUnits()));
                view.applyProps(false);
                break;
            }
        }
        // On attach the state is drawn without animation.
        updateMark(applyState(instrument, false));
    }

    @Override
    public final void onSurveillance() {
        Instance instrument = getInstrument();
        if (instrument != null) {
            // Surveillance events animate the change and also update the tick mark.
            updateMark(applyState(instrument, true));
        }
    }

    @Override
    public final void onSurveillanceTick() {
        Instance instrument = getInstrument();
        // Ticks redraw the time without animation.
        if (instrument != null) {
            // The returned ordinal is dropped, so the mark keeps its state until the next
            // surveillance event or attach.
            applyState(instrument, false);
        }
    }

    /**
     * Ticking runs while the shown time moves: the countdown in PREP_TIME, WORK and COMPLETE (which
     * turns into OVER_COMPLETE), the pomodoro in WORK and WAIT, the quick timer in WORK and
     * COMPLETE.
     */
    public final void updateMark(int ordinal) {
        // Example: a countdown in Пауза has ordinal 3, which is not among 1, 2 and 4, so the mark
        // hides; a quick timer at 3 (COMPLETE) keeps it shown.
        boolean ticking;
        switch (kind) {
            case 1:
                ticking = ordinal == 1 || ordinal == 2;
                break;
            case 2:
                ticking = ordinal == 1 || ordinal == 3;
                break;
            default:
                ticking = ordinal == 1 || ordinal == 2 || ordinal == 4;
                break;
        }
        if (ticking) {
            markShown();
        } else {
            markHidden();
        }
    }

    /**
     * Copies the instrument's current state into the content view in one batch and returns the
     * state's ordinal.
     */
    public final int applyState(Instance instrument, boolean animate) {
        // The cast fails if the shared mapper is some other ColorResolver.
        ColorMapperImpl colorMapper = (ColorMapperImpl) colors;
        int ordinal;
        boolean started;
        Duration time;
        boolean timeDynamic;
        double progress;
        // Both stay null unless a state sets them, so the idle and running states pass null to the
        // view.
        String stateText = null;
        Integer stateColor = null;
        switch (kind) {
            case 1: {
                app.timer2.TimerController ctl = (app.timer2.TimerController) instrument;
                timer4.TimerSnapshot snapshot = ctl.currentInterval();
                // The cases below depend on the order of that state enum's constants, since only
                // its ordinal is read.
                ordinal = ((Enum<?>) snapshot.state).ordinal();
                Duration target = snapshot.intervalTime;
                Duration elapsed = snapshot.workInterval;
                switch (ordinal) {
                    case 0:
                        started = false;
                        time = target;
                        timeDynamic = false;
                        progress = 0.0;
                        break;
                    case 1:
                        started = true;
                        time = Durations.displayedRemaining(snapshot.getTotalInterval());
                        timeDynamic = true;
                        // Example: 10 minutes elapsed of a 25-minute target gives a progress of
                        // 0.4.
                        progress = clamp(elapsed.divide(target));
                        break;
                    case 2:
                        // The interval is over and the next one waits: the overrun counts up.
                        started = true;
                        time = Durations.displayedDuration(snapshot.longBreakInterval).unaryMinus();
                        timeDynamic = true;
                        progress = 1.0;
                        stateText = "WAIT";
                        stateColor = colorMapper.secondaryColor;
                        break;
                    // Paused shows the same remaining time as WORK, but it does not move.
                    case 3:
                        started = true;
                        time = Durations.displayedRemaining(snapshot.getTotalInterval());
                        timeDynamic = false;
                        progress = clamp(elapsed.divide(target));
                        stateText = "Пауза";
                        stateColor = colorMapper.secondaryColor;
                        break;
                    default:
                        // Any other ordinal throws, so a new state constant needs its own case
                        // here and in the other kinds.
                        throw new s1_2(0);
                }
                app.timer6.TimerView view = (app.timer6.TimerView) content;
                view.beginBatch();
                view.setStarted(started);
                // The cycle count is passed only once the timer has started, and null is passed
                // before that.
                view.setCycle(started ? Integer.valueOf(snapshot.cycleCount) : null);
                view.setTime(time);
                view.setTimeDynamic(timeDynamic);
                view.setProgress(progress);
                view.setStateText(stateText);
                view.setStateColor(stateColor);
                view.applyProps(animate);
                updateIcon(ordinal, view.colorIconView, view);
                return ordinal;
            }
            case 2: {
                app.timer3.TimerController ctl = (app.timer3.TimerController) instrument;
                countdown.CountdownStatePair snapshot = ctl.currentSnapshot();
                ordinal = ((Enum<?>) snapshot.state).ordinal();
                // The run's set time (totalTime is the time run, added time included).
                Duration total = (Duration) snapshot.startTime;
                Duration elapsed = (Duration) snapshot.pivotTime;
                // remaining turns negative once elapsed passes the set time. For example, 10
                // minutes set and 12 elapsed give minus 2 minutes.
                Duration remaining = total.minus(elapsed);
                switch (ordinal) {
                    case 0:
                        started = false;
                        // At rest the card shows the set time itself, not a remaining value.
                        time = (Duration) snapshot.startTime;
                        timeDynamic = false;
                        progress = 0.0;
                        break;
                    case 1:
                        started = true;
                        time = Durations.displayedRemaining(remaining);
                        timeDynamic = true;
                        progress = clamp(elapsed.divide(total));
                        break;
                    case 2:
                        started = true;
                        time = Durations.displayedRemaining(remaining);
                        timeDynamic = false;
                        progress = clamp(elapsed.divide(total));
                        stateText = "Пауза";
                        stateColor = colorMapper.secondaryColor;
                        break;
                    case 3:
                        // Past the end the time goes on as a negative overrun.
                        started = true;
                        time = Durations.displayedDuration(remaining);
                        timeDynamic = true;
                        progress = 1.0;
                        stateText = "COMPLETED";
                        stateColor = colorMapper.primaryColor;
                        break;
                    // OVER_COMPLETE shows the same overrun as COMPLETE, but it no longer moves.
                    case 4:
                        started = true;
                        time = Durations.displayedDuration(remaining);
                        timeDynamic = false;
                        progress = 1.0;
                        stateText = "COMPLETED";
                        stateColor = colorMapper.primaryColor;
                        break;
                    default:
                        throw new s1_2(0);
                }
                app.timer.dialog.TimerView view = (app.timer.dialog.TimerView) content;
                view.beginBatch();
                view.setStarted(started);
                view.setTime(time);
                view.setTimeDynamic(timeDynamic);
                view.setProgress(progress);
                view.setStateText(stateText);
                view.setStateColor(stateColor);
                view.applyProps(animate);
                updateIcon(ordinal, view.stateView, view);
                return ordinal;
            }
            default: {
                timer.TimerController ctl = (timer.TimerController) instrument;
                timer.model2.TimerSnapshot snapshot = ctl.getCurrentState();
                ordinal = snapshot.state.ordinal();
                switch (ordinal) {
                    case 0:
                    case 5:
                        // Not started, or finished past the overrun: the set time, at rest.
                        started = false;
                        time = snapshot.presetTime;
                        timeDynamic = false;
                        progress = 0.0;
                        break;
                    case 1:
                        // Preparation: the negative time until the start counts up to zero.
                        started = true;
                        time = Durations.displayedDuration(snapshot.step);
                        timeDynamic = true;
                        progress = 0.0;
                        stateText = "WAIT";
                        stateColor = colorMapper.secondaryColor;
                        break;
                    case 2:
                        started = true;
                        // The running time is what snapshot.plus() returns, passed through
                        // displayedRemaining, and the progress is what the snapshot reports.
                        time = Durations.displayedRemaining(snapshot.plus());
                        timeDynamic = true;
                        progress = snapshot.progress();
                        break;
                    case 3:
                        started = true;
                        time = Durations.displayedRemaining(snapshot.plus());
                        timeDynamic = false;
                        progress = snapshot.progress();
                        stateText = "Пауза";
                        stateColor = colorMapper.secondaryColor;
                        break;
                    case 4:
                        started = true;
                        // COMPLETE shows the overrun through displayedDuration and keeps it moving
                        // until the state becomes OVER_COMPLETE (5), which is shown at rest.
                        time = Durations.displayedDuration(snapshot.plus());
                        timeDynamic = true;
                        progress = 1.0;
                        stateText = "COMPLETED";
                        stateColor = colorMapper.primaryColor;
                        break;
                    default:
                        throw new s1_2(0);
                }
                ItemView view = (ItemView) content;
                view.beginBatch();
                view.setStarted(started);
                view.setTime(time);
                view.setTimeDynamic(timeDynamic);
                view.setProgress(progress);
                view.setStateText(stateText);
                view.setStateColor(stateColor);
                view.applyProps(animate);
                // Each kind passes its own icon view, so the highlight is scheduled on the view
                // that kind draws.
                updateIcon(ordinal, view.tintIconView, view);
                return ordinal;
            }
        }
    }

    private static double clamp(double ratio) {
        // A zero target gives NaN, drawn as no progress.
        if (Double.isNaN(ratio)) {
            return 0.0;
        }
        // Example: 1.2 becomes 1.0 and -0.1 becomes 0.0.
        return Math.max(0.0, Math.min(ratio, 1.0));
    }

    private void updateIcon(int ordinal, db.HighlightView icon, BatchedPropsView view) {
        // Example for a pomodoro: WORK (1) to WAIT (2) schedules the highlight, WAIT to Пауза (3)
        // changes nothing, and Пауза to WORK cancels it. Because active starts false, attaching in
        // an active state schedules the highlight at once.
        boolean contains = activeStates.contains(ordinal);
        if (contains != active) {
            active = contains;
            if (contains) {
                icon.scheduleHighlight(view);
            } else {
                icon.cancelHighlight();
            }
        }
    }

    @Override
    public final void onSingleTapAt(MotionEvent motionEvent) {
        Checks.checkNotNullParameter(motionEvent, "event");
        Instance instrument = getInstrument();
        // Taps made before an instrument is attached do nothing.
        if (instrument == null) {
            return;
        }
        Context context = getContext();
        Checks.checkNotNullExpressionValue(context, "getContext(...)");
        switch (kind) {
            case 1: {
                app.timer2.TimerController ctl = (app.timer2.TimerController) instrument;
                // 5 starts, 6 pauses, 7 resumes, 8 goes on to the next interval.
                switch (((Enum<?>) ctl.currentInterval().state).ordinal()) {
                    case 0:
                        TimerHelper.Companion.notifyTimerStarted(context, ctl, new ActionFunction(ctl, 5));
                        break;
                    case 1:
                        TimerHelper.Companion.notifyTimerStarted(context, ctl, new ActionFunction(ctl, 6));
                        break;
                    case 2:
                        TimerHelper.Companion.notifyTimerStarted(context, ctl, new ActionFunction(ctl, 8));
                        break;
                    case 3:
                        TimerHelper.Companion.notifyTimerStarted(context, ctl, new ActionFunction(ctl, 7));
                        break;
                    default:
                        break;
                }
                app.timer6.TimerView view = (app.timer6.TimerView) content;
                // The icon flashes on every tap, even when the state matched no action.
                view.colorIconView.highlight(view);
                return;
            }
            case 2: {
                app.timer3.TimerController ctl = (app.timer3.TimerController) instrument;
                // A quick timer starts from a chosen duration, so a tap at rest asks for one. The
                // other states map to the ordinal plus 2: 3 pauses, 4 resumes, 5 and 6 reset.
                int ordinal = ((Enum<?>) ctl.currentSnapshot().state).ordinal();
                switch (ordinal) {
                    case 0:
                        // At rest a tap opens the time change for this timer, and no action is
                        // dispatched.
                        TimerDialogs.changeTime(this, ctl, Duration.ZERO);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        TimerDialogs.applyChange(context, ctl, new ResetAction(ctl, ordinal + 2));
                        break;
                    default:
                        break;
                }
                app.timer.dialog.TimerView view = (app.timer.dialog.TimerView) content;
                view.stateView.highlight(view);
                return;
            }
            default: {
                timer.TimerController ctl = (timer.TimerController) instrument;
                // The action code is the phase ordinal plus 4: 4 starts, 5 resets the
                // preparation, 6 pauses, 7 resumes, 8 resets, 9 restarts.
                int ordinal = ctl.getCurrentState().state.ordinal();
                // Ordinals outside 0 to 5 send nothing, but the icon still flashes.
                if (ordinal >= 0 && ordinal <= 5) {
                    TimerActions.Companion.deleteTimer(context, ctl, new ActionTask(ctl, ordinal + 4));
                }
                ItemView view = (ItemView) content;
                view.tintIconView.highlight(view);
                return;
            }
        }
    }

    @Override
    public final void onLongPressAt(MotionEvent motionEvent) {
        Checks.checkNotNullParameter(motionEvent, "event");
        Instance instrument = getInstrument();
        if (instrument == null) {
            return;
        }
        Context context = getContext();
        Checks.checkNotNullExpressionValue(context, "getContext(...)");
        ActionListBuilder builder = new ActionListBuilder(getPopupOptions(), 3);
        ActionPopupView popup = new ActionPopupView(context);
        // A fixed code for each kind, handed to ActionDispatchLambda together with the instrument
        // and the popup.
        int dispatchCase;
        switch (kind) {
            case 1: {
                app.timer2.TimerController ctl = (app.timer2.TimerController) instrument;
                switch (((Enum<?>) ctl.currentInterval().state).ordinal()) {
                    case 0:
                        popup.setIconActions(builder.build(InstructionPresets.START));
                        break;
                    case 1:
                    case 2:
                        popup.setIconActions(builder.build(InstructionPresets.PAUSE, InstructionPresets.RESET));
                        break;
                    case 3:
                        popup.setIconActions(builder.build(InstructionPresets.RESUME, InstructionPresets.RESET));
                        break;
                    default:
                        break;
                }
                dispatchCase = 15;
                break;
            }
            case 2: {
                app.timer3.TimerController ctl = (app.timer3.TimerController) instrument;
                int ordinal = ((Enum<?>) ctl.currentSnapshot().state).ordinal();
                // Time can be added while running, paused or completed.
                if (ordinal >= 1 && ordinal <= 3) {
                    // The list is also written to the static TimerDialogs.defaultItems, replacing
                    // whatever an earlier popup stored there.
                    TimerDialogs.defaultItems = (List) addTimeOptions(context);
                    popup.setTextActions((List) TimerDialogs.defaultItems);
                }
                switch (ordinal) {
                    case 1:
                        popup.setIconActions(builder.build(InstructionPresets.PAUSE, InstructionPresets.RESET));
                        break;
                    case 2:
                        popup.setIconActions(builder.build(InstructionPresets.RESUME, InstructionPresets.RESET));
                        break;
                    case 3:
                    case 4:
                        popup.setIconActions(builder.build(InstructionPresets.RESET));
                        break;
                    default:
                        break;
                }
                dispatchCase = 16;
                break;
            }
            default: {
                timer.TimerController ctl = (timer.TimerController) instrument;
                int ordinal = ctl.getCurrentState().state.ordinal();
                // The countdown offers added time only in WORK, Пауза and COMPLETE (ordinals 2 to
                // 4), so not during preparation or after the overrun.
                if (ordinal >= 2 && ordinal <= 4) {
                    TimerActions.Companion.setDefaultItems(addTimeOptions(context));
                    popup.setTextActions((List) TimerActions.Companion.getDefaultItems());
                }
                switch (ordinal) {
                    case 0:
                        popup.setIconActions(builder.build(InstructionPresets.START, InstructionPresets.DELAY));
                        break;
                    case 1:
                        popup.setIconActions(builder.build(InstructionPresets.RESET));
                        break;
                    case 2:
                        popup.setIconActions(builder.build(InstructionPresets.PAUSE, InstructionPresets.RESET));
                        break;
                    case 3:
                        popup.setIconActions(builder.build(InstructionPresets.RESUME, InstructionPresets.RESET));
                        break;
                    case 4:
                    case 5:
                        popup.setIconActions(builder.build(InstructionPresets.RESET));
                        break;
                    default:
                        break;
                }
                dispatchCase = 11;
                break;
            }
        }
        // Every kind and state ends with the same call for the single-view and edit actions, after
        // its state-specific actions.
        popup.setIconActions(builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT));
        popup.setOnActionClickListener(new ActionDispatchLambda(this, instrument, popup, dispatchCase));
        AppUtilsKt.showPopupAt(popup, 1, this);
    }

    /**
     * The add-time choices of the popup: one minute, five minutes, and zero, which asks for a time.
     */
    private static List<TextResource> addTimeOptions(Context context) {
        TimeUnit unit = TimeUnit.MINUTES;
        TextResource[] items = new TextResource[]{
                ActionFactory.random(context, new Duration(1, unit)),
                ActionFactory.random(context, new Duration(5, unit)),
                ActionFactory.random(context, Duration.ZERO)
        };
        // A new list is built on each call, so every popup gets its own option objects.
        return ArgsBuilder.listOf(items);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content always fills this view.
        content.layout(0, 0, getWidth(), getHeight());
    }
}
