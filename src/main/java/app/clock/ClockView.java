/*
 * Shows a timer instrument as a watch face by hosting one WatchFaceView and feeding it props from
 * the instrument. onInstrumentAttached pushes colour, icon, name and face template into the face
 * inside a batch. updateTime then turns the instrument's timestamp into a DayTime through the
 * shared Calendar and applies it. The surveillance callbacks call updateTime again, and only
 * onSurveillance asks for animation. The Calendar's time zone is set only in onInstrumentAttached,
 * so every later conversion uses that zone until the next attach.
 */
package app.clock;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.datastore.preferences.protobuf.s1_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.ui.picker.TextResource;
import app.boards.InstrumentView;
import app.clock2.DayPhase;
import app.clock2.DayTime;
import app.clockstyle.ClockFace;
import app.clockstyle.ClockFormat;
import app.clockstyle.ClockStyleSource;
import app.dialogs.InstructionPresets;
import app.dispatch2.ActionDispatchLambda;
import app.helpers.AppUtilsKt;
import events.Instance;
import app.job.ArgsBuilder;
import util.Checks;
import app.popup.ActionPopupView;
import app.time.TimePoint;
import app.timer.TimerData;
import app.timer.TimerEntity;

public final class ClockView extends InstrumentView {

    /**
     * The only child; onLayout gives it the full bounds of this view.
     */
    public final WatchFaceView clock;
    /**
     * One Calendar reused for every time conversion instead of being created per update.
     */
    public final Calendar calendar;

    public ClockView(Context context) {
        super(context);
        Context context2 = getContext();
        Checks.checkExpressionValue(context2, "getContext(...)");
        clock = new WatchFaceView(context2);
        View clock = this.clock;
        addView(clock);
        calendar = Calendar.getInstance();
    }

    // touches count only inside the dial circle
    @Override
    public final boolean hitTest(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        // The hit circle's radius is 90% of half the shorter side. A 200x300 view gives radius 90
        // around (100,150), so a touch at (100,245) is 95 away and is rejected.
        float radius = Math.min(w, h) * 0.5f * 0.9f;
        float cx = w / 2.0f;
        float cy = h / 2.0f;
        double dx = Math.abs(x - cx);
        double dy = Math.abs(y - cy);
        double distance = (float) Math.sqrt((float) Math.pow(dx, 2) + (float) Math.pow(dy, 2));
        return distance < radius;
    }

    @Override
    public final void onDoubleTapAt(MotionEvent motionEvent) {
        // A double tap does nothing beyond the null check on the event.
        Checks.checkParameter(motionEvent, "event");
    }

    @Override
    public final void onSurveillance() {
        // Without an attached instrument there is nothing to refresh.
        ClockStyleSource instrument = (ClockStyleSource) getInstrument();
        if (instrument == null) { return; }
        TimerEntity criteriaInstrument = (TimerEntity) instrument;
        // This refresh passes animate as true, unlike the periodic tick.
        updateTime(instrument, criteriaInstrument.createTimestamp(), true);
    }

    @Override
    public final void onLongPressAt(MotionEvent motionEvent) {
        Checks.checkParameter(motionEvent, "event");
        ClockStyleSource instrument = (ClockStyleSource) getInstrument();
        if (instrument == null) { return; }
        // Bit value 1 of these options allows SINGLE_VIEW and bit value 2 allows EDIT; any other
        // action would pass the filter unconditionally.
        int options = getPopupOptions();
        TextResource[] actions = new TextResource[1];
        TextResource edit = actions[0] = InstructionPresets.EDIT;
        var list = new ArrayList<TextResource>();
        TextResource action = actions[0];
        // keep only the actions allowed by the popup options
        if (Checks.areEqual(action, InstructionPresets.SINGLE_VIEW) ? (options & 1) == 1 : !Checks.areEqual(action, edit) || (options & 2) == 2) {
            list.add(action);
        }
        if (!list.isEmpty()) {
            Context context = getContext();
            Checks.checkExpressionValue(context, "getContext(...)");
            ActionPopupView actionPopupView = new ActionPopupView(context);
            actionPopupView.setIconActions(list);
            ActionDispatchLambda dispatcher = new ActionDispatchLambda(
                    this, instrument, actionPopupView, 10
            );
            actionPopupView.setOnActionClickListener(dispatcher);
            AppUtilsKt.showPopupAt(actionPopupView, 1, this);
        }
    }

    @Override
    public final void onInstrumentAttached(Instance instrument2) {
        ClockStyleSource instrument = (ClockStyleSource) instrument2;
        ClockStyleSource clockStyleInstrument = (ClockStyleSource) getInstrument();
        if (clockStyleInstrument != null) {
            TimerEntity entity = (TimerEntity) clockStyleInstrument;
            String timeZone = ((TimerData) entity.entity).timeZone;
            TimeZone tz;
            // A null zone id falls back to the device default zone, and the result stays on the
            // shared Calendar for later updates.
            if (timeZone == null || (tz = TimeZone.getTimeZone(timeZone)) == null) {
                tz = TimeZone.getDefault();
            }
            calendar.setTimeZone(tz);
        }
        TimerEntity criteria = (TimerEntity) instrument;
        setAccessibilityName(criteria.getName());
        setEventListenerSource(instrument);
        // Props set between beginBatch and applyProps are applied together, and false applies them
        // without animation.
        clock.beginBatch();
        clock.setColor(criteria.getStatus());
        clock.setIcon(criteria.getIcon());
        clock.setName(criteria.getName());
        ClockFace template=((TimerData)criteria.entity).alarm;
        // A timer with no stored face uses ClockFace.DEFAULT.
        if(template==null){ClockFace.converter.getClass();
        template=ClockFace.DEFAULT;}
        clock.setTemplate(template);
        clock.applyProps(false);
        // updateTime opens its own batch after the first one is applied, so the time is pushed
        // once colour, icon, name and template are in place.
        updateTime(instrument, criteria.createTimestamp(), false);
        markShown();
    }

    @Override
    public final void onSingleTapAt(MotionEvent motionEvent) {
        Checks.checkParameter(motionEvent, "event");
    }

    @Override
    public final void onSurveillanceTick() {
        ClockStyleSource instrument = (ClockStyleSource) getInstrument();
        if (instrument == null) { return; }
        // Same conversion as onSurveillance, but the periodic tick never animates.
        updateTime(instrument, ((TimerEntity) instrument).createTimestamp(), false);
    }

    /**
     * Converts the timestamp's millis into hour, minute and second in the Calendar's zone. It
     * builds a DayTime whose shape depends on the timer's ClockFormat, then applies it to the face
     * in one batch.
     */
    public final void updateTime(ClockStyleSource clockStyle, TimePoint timestamp, boolean animate) {
        WatchFaceView watchFaceView = clock;
        watchFaceView.beginBatch();
        long h1 = timestamp.millis;
        var date = new Date(h1);
        Calendar calendar = this.calendar;
        calendar.setTime(date);
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY (0 to 23), MINUTE and SECOND.
        int i = calendar.get(11);
        int i2 = calendar.get(12);
        int i3 = calendar.get(13);
        ClockFormat format = ((TimerData) ((TimerEntity) clockStyle).entity).reminder;
        // A timer with no stored format uses ClockFormat.DEFAULT.
        if (format == null) {
            ClockFormat.converter.getClass();
            format = ClockFormat.DEFAULT;
        }
        DayTime time;
        DayPhase offset;
        switch (format.ordinal()) {
            // Ordinal 0 uses a 12-hour value and splits the day at 6:00 and 18:00. For example,
            // 19:05:30 gives hour 7 with NIGHT, 06:00 gives 6 with DAY, and midnight gives hour 0
            // with NIGHT.
            case 0:
                int i4 = i % 12;
                if (6 <= i && i < 18) {
                    offset = DayPhase.DAY;
                } else { offset = DayPhase.NIGHT; }
                DayTime dayTime = new DayTime(i4, i2, i3, offset);
                time = dayTime;
                break;
            case 1:
                int i5 = i % 12;
                // Field 9 is AM_PM, which is 0 before noon and 1 from noon on. So 19:05:30 gives 7
                // with PM, and 12:00 gives 0 with PM.
                switch (calendar.get(9)) {
                    case 0:
                        offset = DayPhase.AM;
                        break;
                    case 1:
                        offset = DayPhase.PM;
                        break;
                    default:
                        ArgsBuilder.fail("f5tv");
                        throw null;
                }
                time = new DayTime(i5, i2, i3, offset);
                break;
            case 2:
                // Ordinal 2 keeps the 24-hour value with no phase, so 19:05:30 stays 19.
                time = new DayTime(i, i2, i3, null);
                break;
            default:
                throw new s1_2(0);
        }
        watchFaceView.setTime(time);
        watchFaceView.applyProps(animate);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int w = getWidth();
        int h = getHeight();
        // The face fills the whole view, the same area whose inner circle hitTest checks against.
        clock.layout(0, 0, w, h);
    }
}
