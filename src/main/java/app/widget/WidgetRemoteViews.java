/*
 * Builds the RemoteViews for an app widget in one of two forms: a row of action buttons, or one
 * instrument shown in a portrait and a landscape layout. The constructor picks the form from
 * variant. For the action form it puts o_2.l into data, which buildViews reads as a list of action
 * keys. For the instrument form data stays null until a Result is assigned. buildViews reads the
 * size fields and appWidgetId from WidgetBuilder, turns the instrument's snapshot at the current
 * time into an InstrumentState, and renders that state into both layouts, using createTintedBitmap
 * for the progress images.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.datastore.preferences.protobuf.s1_2;

import app.helpers.AppUtilsKt;

import com.priteria.multitimer.R;
import com.priteria.multitimer.id.AppWidget_u7lv;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import compat.ImageHolder;

import timer.TimerController;



import app.counter.CounterItem;

import app.duration.Duration;
import app.duration.Durations;

import timer3.TimerEntryHolder;

import app.model3.IntervalTimer;

import app.job.ArgsBuilder;

import app.model2.AmountValue;
import app.model2.Value;
import app.model2.DueDate;
import app.model2.Result;
import app.model2.Stage;
import app.model2.StartDate;
import app.model2.TimeValue;

import snapshot.Snapshot;

import records.RecordId;

import app.graphics.DrawableLoader;

import util.Checks;


import app.image.source.BitmapSource;

import state.InstrumentState;


import timer4.TimerSnapshot;

import views.PurchaseViews;

import zd.o_2;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the widget's form in variant and its content in data; the context, size fields and
 * appWidgetId used below come from WidgetBuilder.
 */
public final class WidgetRemoteViews extends WidgetBuilder {
    /**
     * Only 1 gives the instrument tag to WidgetBuilder, while buildViews builds the action row for
     * 0 and the instrument view for every other value.
     */
    public final int variant;
    /**
     * Read by unchecked casts: a List of action key strings for variant 0, and a Result that is
     * also a BitmapSource for the instrument form. A value of the other kind fails with
     * ClassCastException inside buildViews.
     */
    public Object data;

    /**
     * Only variant 1 leaves data null, so an instrument widget must have data assigned before
     * buildViews runs. Otherwise that method stops at Checks.throwUninitialized.
     */
    public WidgetRemoteViews(final Context context, final int variant) {
        super(context, variant != 1 ? "actions" : "instrument");

        Checks.checkParameter(context, "context");
        this.variant = variant;
        if (variant != 1)
            this.data = o_2.l;
    }

    @Override
    public final RemoteViews buildViews() {
        RemoteViews parent, child;
        PendingIntent target;
        String name;
        switch (this.variant) {
            case 0:
                // Widgets with a minWidth of 150 or more get the default row layout; smaller ones
                // get the compact layout.
                final int rowLayout = (this.minWidth >= 150)
                    ? R.layout.w_action_item_def : R.layout.w_action_item_small;

                parent = new RemoteViews(this.context.getPackageName(), R.layout.w_single_widget_actions);
                // Clears whatever actions_view holds in the layout, so the row contains only the
                // padding views and buttons added here.
                parent.removeAllViews(R.id.actions_view);

                // One padding view is added at each end of the row, around the action buttons.
                parent.addView(R.id.actions_view,
                    new RemoteViews(this.context.getPackageName(), R.layout.w_action_padding));

                // One button per action; each broadcasts its action to the widget provider
                for (final String entry : (List<String>) this.data) {
                    child = new RemoteViews(this.context.getPackageName(), rowLayout);

                    // A null entry is rejected here; a switch on a null String would otherwise
                    // throw.
                    Checks.checkParameter(entry, "action");
                    int resId;
                    // Each known key maps to one icon; zo0w and gb4t share the resume icon and
                    // differ only in their label. An unknown key goes to ArgsBuilder.fail, and the
                    // throw null after it ends the build if fail returns.
                    switch (entry) {
                        case "z78f":
                            resId = R.drawable.inst_start;
                            break;

                        case "zo0w":
                            resId = R.drawable.inst_resume;
                            break;

                        case "n4ac":
                            resId = R.drawable.inst_pause;
                            break;

                        case "gb4t":
                            resId = R.drawable.inst_resume;
                            break;

                        case "f3kg":
                            resId = R.drawable.inst_decrease;
                            break;

                        case "g8b0":
                            resId = R.drawable.inst_increase;
                            break;

                        case "j6h8":
                            resId = R.drawable.inst_reset;
                            break;

                        case "lt8e":
                            resId = R.drawable.ic_cancel;
                            break;

                        default:
                            ArgsBuilder.fail("ba3w");
                            throw null;
                    }
                    child.setImageViewResource(R.id.image_field, resId);

                    // Label mapping for the same keys; both switches must list identical keys,
                    // since a key missing from either one aborts the whole row.
                    switch (entry) {
                        case "z78f":
                            resId = R.string.j5cb;
                            break;

                        case "zo0w":
                            resId = R.string.k5on;
                            break;

                        case "n4ac":
                            resId = R.string.nm4h;
                            break;

                        case "gb4t":
                            resId = R.string.oz0j;
                            break;

                        case "f3kg":
                            resId = R.string.ivj1;
                            break;

                        case "g8b0":
                            resId = R.string.ggk2;
                            break;

                        case "j6h8":
                            resId = R.string.nvz9;
                            break;

                        case "lt8e":
                            resId = R.string.aql9;
                            break;

                        default:
                            ArgsBuilder.fail("ui4l");
                            throw null;
                    }
                    name = this.context.getString(resId);
                    Checks.checkResult(name, "getString(...)");
                    child.setTextViewText(R.id.text_field, name);

                    // setType gives each button its own Intent. PendingIntent matching ignores
                    // extras, and all buttons share the request code appWidgetId, so without the
                    // type every button of one widget would resolve to a single PendingIntent and
                    // taps could not be told apart.
                    final Intent intent = new Intent("z2yr", null, this.context, AppWidget_u7lv.class);
                    intent.setType(entry);
                    intent.putExtra("appWidgetId", this.appWidgetId);

                    // Using appWidgetId as request code keeps the PendingIntents of different
                    // widget instances apart; the flag set depends on the API level.
                    final PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, this.appWidgetId,
                        intent, Build.VERSION.SDK_INT >= 23 ? 67108864 | 134217728 : 134217728);
                    Checks.checkResult(pendingIntent, "getBroadcast(...)");
                    child.setOnClickPendingIntent(R.id.root_view, pendingIntent);

                    parent.addView(R.id.actions_view, child);
                }

                parent.addView(R.id.actions_view,
                    new RemoteViews(this.context.getPackageName(), R.layout.w_action_padding));

                // Returned as a single layout, so the action row is the same in both orientations.
                return parent;

            default:
                // parent is the portrait layout, child the landscape one
                parent = new RemoteViews(this.context.getPackageName(), R.layout.w_single_widget_inst);
                // Both orientations inflate the same layout and differ only in the text sizes and
                // name width set below.
                child = new RemoteViews(this.context.getPackageName(), R.layout.w_single_widget_inst);

                // Portrait sizes scale with the smaller of minWidth and maxHeight. Value text gets
                // 0.18 sp per unit and name text 0.10 sp per unit (unit 2 is sp). With a minimum
                // of 100, the value is 18 sp and the name is 10 sp.
                float scaleFactor = Math.min(this.minWidth, this.maxHeight) * 0.18f;
                // Chronometer and text field get the same size because either may end up as the
                // visible value view, depending on the value kind.
                parent.setTextViewTextSize(R.id.value_chronometer, 2, scaleFactor);
                parent.setTextViewTextSize(R.id.value_text_field, 2, scaleFactor);

                scaleFactor = Math.min(this.minWidth, this.maxHeight) * 0.10f;
                parent.setTextViewTextSize(R.id.name_field, 2, scaleFactor);

                // The name's maximum width is 0.7 of the same smaller dimension, converted to
                // pixels with the system display metrics; a minimum of 100 gives 70 units before
                // conversion.
                int scaledWidth = (int) TypedValue.applyDimension(1,
                    Math.min(this.minWidth, this.maxHeight) * 0.7f, Resources.getSystem().getDisplayMetrics());
                parent.setInt(R.id.name_field, "setMaxWidth", scaledWidth);

                // Landscape applies the same factors to the smaller of maxWidth and minHeight.
                scaleFactor = Math.min(this.maxWidth, this.minHeight) * 0.18f;
                child.setTextViewTextSize(R.id.value_chronometer, 2, scaleFactor);
                child.setTextViewTextSize(R.id.value_text_field, 2, scaleFactor);

                scaleFactor = Math.min(this.maxWidth, this.minHeight) * 0.10f;
                child.setTextViewTextSize(R.id.name_field, 2, scaleFactor);

                // Example for landscape: maxWidth 300 and minHeight 110 scale by 110, giving value
                // text of 19.8 sp, name text of 11 sp and a name width of 77 units before
                // conversion.
                scaledWidth = (int) TypedValue.applyDimension(1,
                    Math.min(this.maxWidth, this.minHeight) * 0.7f, Resources.getSystem().getDisplayMetrics());
                child.setInt(R.id.name_field, "setMaxWidth", scaledWidth);

                // One fixed color tints the app, menu and config buttons in both layouts, whatever
                // the instrument's state is.
                final int mono100 = ImageHolder.getColor(this.context, R.color.bw_070);
                final int color2 = mono100;

                // A null data here means the instrument was never assigned, and the build stops
                // through throwUninitialized.
                final Result instrument = (Result) this.data;
                if (instrument == null) {
                    Checks.throwUninitialized("mInstrument");
                    throw null;
                }

                // The single instant at which the instrument's snapshot is taken.
                final Date now = new Date();
                final BitmapSource instrumentSource = (BitmapSource) instrument;
                final Object content = instrumentSource.source;
                // Assigned only for StartDate and DueDate values, which drive the chronometer.
                long chronoBase = 0L;

                // The instrument kind decides how its current state is shown
                InstrumentState state;
                // sourceType decides how source is cast. Values 0 to 3 each name one controller
                // type, and any other value is treated as app.timer2.TimerController. Every branch
                // yields an InstrumentState from a Stage, a color passed twice, a value and a
                // name.
                switch (instrumentSource.sourceType) {
                    case 0: {
                        final TimerController controller = (TimerController) content;
                        final timer.model2.TimerSnapshot snapshot = controller.computeState(now);
                        // Instrument color, lightened slightly
                        final int base = controller.getStatus().argb;
                        // Each channel gains 10, capped at 255, and alpha is kept: base (255, 250,
                        // 100, 40) becomes (255, 255, 110, 50).
                        final int status = Color.argb(Color.alpha(base), Math.min(Color.red(base) + 10, 255),
                            Math.min(Color.green(base) + 10, 255), Math.min(Color.blue(base) + 10, 255));

                        // Switching on ordinal ties these cases to the declaration order of the
                        // snapshot's state enum. Ordinals 0 and 5 show presetTime as text. 1 shows
                        // a StartDate of date minus duration, so date 12:00:30 with 30 s gives
                        // 12:00:00. 2 adds plus() to date instead. 3 shows plus() as text, 4 shows
                        // zero, and any other ordinal throws s1_2.
                        switch (snapshot.state.ordinal()) {
                            case 0:
                            case 5:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new TimeValue(snapshot.presetTime), controller.getName(), status);
                                break;

                            case 1:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new StartDate(new Date(snapshot.date.getTime() - snapshot.duration.toLong(TimeUnit.MILLISECONDS))),
                                    controller.getName(), status);
                                break;

                            case 2:
                                state = new InstrumentState(Stage.WORK, status,
                                    new StartDate(new Date(snapshot.date.getTime() + snapshot.plus().toLong(TimeUnit.MILLISECONDS))),
                                    controller.getName(), status);
                                break;

                            case 3:
                                state = new InstrumentState(Stage.Пауза, status,
                                    new TimeValue(Durations.displayedDuration(snapshot.plus())), controller.getName(), status);
                                break;

                            case 4:
                                state = new InstrumentState(Stage.COMPLETE, status,
                                    new TimeValue(Duration.ZERO), controller.getName(), status);
                                break;

                            default:
                                throw new s1_2(0);
                        }
                        break;
                    }
                    case 1: {
                        final CounterItem counterItem = (CounterItem) content;
                        // Counters always show an AmountValue: zero for ordinal 0, and the entry's
                        // value for 1 and 2, which differ only in stage.
                        final snapshot.CounterSnapshot entry = counterItem.entryFor(now);
                        final int base = counterItem.getStatus().argb;
                        final int status = Color.argb(Color.alpha(base), Math.min(Color.red(base) + 10, 255),
                            Math.min(Color.green(base) + 10, 255), Math.min(Color.blue(base) + 10, 255));

                        switch (((Enum<?>) entry.state).ordinal()) {
                            case 0:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new AmountValue(0), counterItem.getName(), status);
                                break;

                            case 1:
                                state = new InstrumentState(Stage.WORK, status,
                                    new AmountValue(entry.value), counterItem.getName(), status);
                                break;

                            case 2:
                                state = new InstrumentState(Stage.COMPLETE, status,
                                    new AmountValue(entry.value), counterItem.getName(), status);
                                break;

                            default:
                                throw new s1_2(0);
                        }
                        break;
                    }
                    case 2: {
                        final timer2.TimerController timer = (timer2.TimerController) content;
                        final Snapshot snapshot = timer.snapshotAt(now);
                        final int base = timer.getStatus().argb;
                        final int status = Color.argb(Color.alpha(base), Math.min(Color.red(base) + 10, 255),
                            Math.min(Color.green(base) + 10, 255), Math.min(Color.blue(base) + 10, 255));

                        // Ordinals 1 and 2 both compute date minus duration but wrap it as
                        // StartDate or DueDate, which later pick different chronometer styles.
                        // Ordinal 3 shows displayedRemaining of the duration as static text.
                        switch (((Enum<?>) snapshot.phase).ordinal()) {
                            case 0:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new TimeValue(Duration.ZERO), timer.getName(), status);
                                break;

                            case 1:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new StartDate(new Date(((Date) snapshot.date).getTime()
                                        - ((Duration) snapshot.duration).toLong(TimeUnit.MILLISECONDS))),
                                    timer.getName(), status);
                                break;

                            case 2:
                                state = new InstrumentState(Stage.WORK, status,
                                    new DueDate(new Date(((Date) snapshot.date).getTime()
                                        - ((Duration) snapshot.duration).toLong(TimeUnit.MILLISECONDS))),
                                    timer.getName(), status);
                                break;

                            case 3:
                                state = new InstrumentState(Stage.Пауза, status,
                                    new TimeValue(Durations.displayedRemaining((Duration) snapshot.duration)),
                                    timer.getName(), status);
                                break;

                            default:
                                throw new s1_2(0);
                        }
                        break;
                    }
                    case 3: {
                        final IntervalTimer params = (IntervalTimer) content;
                        final var snapshot = params.computeSnapshot(now);
                        // Interval timers lighten colors through AppUtilsKt.brighten instead of
                        // the inline per-channel step used by the other branches.
                        final int status = AppUtilsKt.brighten(params.getStatus());
                        final Object startDate = snapshot.date;
                        final Object index = snapshot.index;

                        // Ordinals 2, 3 and 4 describe the current item: index must be present and
                        // a valid position in getItems(), or the lookup throws. That item's color
                        // and name replace the timer's own. Ordinals 0 and 6 show
                        // snapshot.duration, 1 a StartDate of date minus offset, and 5 zero.
                        switch (((Enum<?>) snapshot.state).ordinal()) {
                            case 0:
                            case 6:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new TimeValue((Duration) snapshot.duration), params.getName(), status);
                                break;

                            case 1:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new StartDate(new Date(((Date) startDate).getTime()
                                        - ((Duration) snapshot.offset).toLong(TimeUnit.MILLISECONDS))),
                                    params.getName(), status);
                                break;

                            case 2: {
                                final List<?> items = params.getItems();
                                final Integer position = (Integer) index;
                                Checks.checkPresent(position);
                                final TimerEntryHolder holder = (TimerEntryHolder) items.get(position);
                                final int result = AppUtilsKt.brighten(holder.entry.color);
                                state = new InstrumentState(Stage.WORK, result,
                                    new StartDate(new Date(((Date) startDate).getTime()
                                        + snapshot.getInterval().toLong(TimeUnit.MILLISECONDS))),
                                    holder.entry.name, result);
                                break;

                            }
                            case 3: {
                                final List<?> items = params.getItems();
                                final Integer position = (Integer) index;
                                Checks.checkPresent(position);
                                final TimerEntryHolder holder = (TimerEntryHolder) items.get(position);
                                final int result = AppUtilsKt.brighten(holder.entry.color);
                                // Ordinals 3 and 4 share a stage but read different durations: 3
                                // shows workInterval as is, and 4 passes getInterval() through
                                // Durations.displayedDuration.
                                state = new InstrumentState(Stage.Пауза, result,
                                    new TimeValue((Duration) snapshot.workInterval), holder.entry.name, result);
                                break;

                            }
                            case 4: {
                                final List<?> items = params.getItems();
                                final Integer position = (Integer) index;
                                Checks.checkPresent(position);
                                final TimerEntryHolder holder = (TimerEntryHolder) items.get(position);
                                final int result = AppUtilsKt.brighten(holder.entry.color);
                                state = new InstrumentState(Stage.Пауза, result,
                                    new TimeValue(Durations.displayedDuration(snapshot.getInterval())),
                                    holder.entry.name, result);
                                break;

                            }
                            case 5:
                                state = new InstrumentState(Stage.COMPLETE, status,
                                    new TimeValue(Duration.ZERO), params.getName(), status);
                                break;

                            default:
                                throw new s1_2(0);
                        }
                        break;
                    }
                    default: {
                        final app.timer2.TimerController timer = (app.timer2.TimerController) content;
                        // Every sourceType above 3 lands here, so a source of another type fails
                        // this cast. Ordinals 0 and 2 show intervalTime, 1 a StartDate of date
                        // plus getTotalInterval(), and 3 the displayed total interval.
                        final TimerSnapshot snapshot = timer.intervalAt(now);
                        final int base = timer.getStatus().argb;
                        final int status = Color.argb(Color.alpha(base), Math.min(Color.red(base) + 10, 255),
                            Math.min(Color.green(base) + 10, 255), Math.min(Color.blue(base) + 10, 255));
                        final Duration intervalTime = snapshot.intervalTime;

                        switch (snapshot.state.ordinal()) {
                            case 0:
                                state = new InstrumentState(Stage.PLACE, status,
                                    new TimeValue(intervalTime), timer.getName(), status);
                                break;

                            case 1:
                                state = new InstrumentState(Stage.WORK, status,
                                    new StartDate(new Date(snapshot.date.getTime()
                                        + snapshot.getTotalInterval().toLong(TimeUnit.MILLISECONDS))),
                                    timer.getName(), status);
                                break;

                            case 2:
                                state = new InstrumentState(Stage.Пауза, status,
                                    new TimeValue(intervalTime), timer.getName(), status);
                                break;

                            case 3:
                                state = new InstrumentState(Stage.Пауза, status,
                                    new TimeValue(Durations.displayedDuration(snapshot.getTotalInterval())),
                                    timer.getName(), status);
                                break;

                            default:
                                throw new s1_2(0);
                        }
                        break;
                    }
                }

                RemoteViews view;
                // The state is computed once, but every setter below runs for both layouts,
                // portrait first.
                for (final RemoteViews element : (List<RemoteViews>) ArgsBuilder.listOf(new RemoteViews[] { parent, child })) {
                    view = element;
                    view.setInt(R.id.app_button, "setColorFilter", color2);
                    view.setInt(R.id.menu_button, "setColorFilter", color2);
                    view.setInt(R.id.config_button, "setColorFilter", color2);

                    Bitmap bitmap = null;
                    // Stage ordinal 0 passes a null bitmap and clears the progress image. 1 uses
                    // the work image in the fixed bw_020 color, while 2, 3 and 4 tint their images
                    // with the state color. Any further ordinal leaves the image untouched, and
                    // the cases depend on Stage's declaration order.
                    switch (((Stage) state.stage).ordinal()) {
                        case 0:
                            view.setImageViewBitmap(R.id.progress_view, bitmap);
                            break;

                        case 1:
                            bitmap = this.createTintedBitmap(R.drawable.widget_progress_work,
                                ImageHolder.getColor(this.context, R.color.bw_020));
                            view.setImageViewBitmap(R.id.progress_view, bitmap);
                            break;

                        case 2:
                            bitmap = this.createTintedBitmap(R.drawable.widget_progress_work, state.color);
                            view.setImageViewBitmap(R.id.progress_view, bitmap);
                            break;

                        case 3:
                            bitmap = this.createTintedBitmap(R.drawable.widget_progress_pause, state.color);
                            view.setImageViewBitmap(R.id.progress_view, bitmap);
                            break;

                        case 4:
                            bitmap = this.createTintedBitmap(R.drawable.widget_progress_complete, state.color);
                            view.setImageViewBitmap(R.id.progress_view, bitmap);
                            break;

                        default:
                            break;
                    }

                    // Exactly four value kinds are handled, and anything else goes to
                    // ArgsBuilder.fail. The visibility calls make StartDate and DueDate use the
                    // chronometer, and TimeValue and AmountValue use the text field.
                    final Value valueData = (Value) state.value;
                    if (valueData instanceof StartDate) {
                        view.setViewVisibility(R.id.value_chronometer, 0);
                        view.setViewVisibility(R.id.value_text_field, 4);
                        view.setTextColor(R.id.value_chronometer, state.textColor);

                        // Chronometer base is on the elapsed-realtime clock
                        chronoBase = SystemClock.elapsedRealtime()
                            + (((StartDate) valueData).date.getTime() - System.currentTimeMillis());

                        // The base above converts wall time to the elapsed-realtime clock: a
                        // StartDate 5000 ms before now gives elapsedRealtime minus 5000, so the
                        // chronometer starts with 5 s elapsed. The style is applied before the
                        // chronometer is set.
                        PurchaseViews.applyStartStyle(view);

                        view.setChronometer(R.id.value_chronometer, chronoBase, null, true);
                    }
                    else if (valueData instanceof DueDate) {
                        view.setViewVisibility(R.id.value_chronometer, 0);
                        view.setViewVisibility(R.id.value_text_field, 4);
                        view.setTextColor(R.id.value_chronometer, state.textColor);

                        // Same conversion for a due date: a date 60 s ahead puts the base 60000 ms
                        // past elapsedRealtime, and applyDueStyle is used instead.
                        chronoBase = SystemClock.elapsedRealtime()
                            + (((DueDate) valueData).date.getTime() - System.currentTimeMillis());
                        PurchaseViews.applyDueStyle(view);
                        view.setChronometer(R.id.value_chronometer, chronoBase, null, true);
                    }
                    else if (valueData instanceof TimeValue) {
                        view.setViewVisibility(R.id.value_chronometer, 4);
                        view.setViewVisibility(R.id.value_text_field, 0);
                        view.setTextColor(R.id.value_text_field, state.textColor);

                        // Hours are not wrapped into days: 90,000,000 ms shows 25:00:00, 3,725,000
                        // ms shows 1:02:05, and 125,000 ms, with zero hours, shows 02:05.
                        final long ms = ((TimeValue) valueData).time.toLong(TimeUnit.MILLISECONDS);
                        final long hours = ms / 3600_000L;
                        final long minutes = (ms / 60_000L) % 60L;
                        final long seconds = (ms / 1_000L) % 60L;

                        if (hours > 0L) {
                            name = String.format("%d:%02d:%02d",
                                Arrays.copyOf(new Object[] { hours, minutes, seconds }, 3));
                        }
                        else {
                            name = String.format("%02d:%02d",
                                Arrays.copyOf(new Object[] { minutes, seconds }, 2));
                        }
                        Checks.checkResult(name, "format(...)");
                        view.setTextViewText(R.id.value_text_field, name);
                    }
                    else if (valueData instanceof AmountValue) {
                        view.setViewVisibility(R.id.value_chronometer, 4);
                        view.setViewVisibility(R.id.value_text_field, 0);
                        view.setTextColor(R.id.value_text_field, state.textColor);
                        view.setTextViewText(R.id.value_text_field,
                            ((AmountValue) valueData).amount.toString());
                    }
                    else {
                        ArgsBuilder.fail("k5iv");
                        throw null;
                    }

                    view.setTextColor(R.id.name_field, state.textColor);
                    final String displayName = (String) state.name;
                    view.setTextViewText(R.id.name_field, displayName);
                    // An empty name hides the field with GONE, so it takes no space in the layout.
                    view.setViewVisibility(R.id.name_field,
                        displayName.length() != 0 ? View.VISIBLE : View.GONE);

                    final Result res = (Result) this.data;
                    if (res == null) {
                        Checks.throwUninitialized("mInstrument");
                        throw null;
                    }

                    // The source bitmap is redrawn with SRC_IN into a new ARGB_8888 bitmap of the
                    // same size, keeping its alpha while every visible pixel takes the state
                    // color. A null source passes null on, which clears icon_view.
                    final Bitmap imageBitmap = ((BitmapSource) res).bitmap;
                    bitmap = null;
                    if (imageBitmap != null) {
                        final Paint paint = new Paint(1);
                        paint.setColorFilter(new PorterDuffColorFilter(state.color, PorterDuff.Mode.SRC_IN));

                        final Bitmap resultBitmap = Bitmap.createBitmap(
                            imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Checks.checkResult(resultBitmap, "createBitmap(...)");

                        final Canvas canvas = new Canvas(resultBitmap);
                        canvas.drawBitmap(imageBitmap, 0.0f, 0.0f, paint);
                        bitmap = resultBitmap;
                    }
                    view.setImageViewBitmap(R.id.icon_view, bitmap);

                    // A tap anywhere on the widget sends this broadcast to the widget provider
                    // with the widget id as an extra.
                    final Intent actionIntent = new Intent("m32d", null, this.context, AppWidget_u7lv.class);
                    actionIntent.putExtra("appWidgetId", this.appWidgetId);

                    final PendingIntent finalPendingIntent = PendingIntent.getBroadcast(this.context, this.appWidgetId,
                        actionIntent, Build.VERSION.SDK_INT >= 23 ? 67108864 | 134217728 : 134217728);
                    Checks.checkResult(finalPendingIntent, "getBroadcast(...)");

                    view.setOnClickPendingIntent(R.id.root_view, finalPendingIntent);

                    final Result obj = (Result) this.data;
                    if (obj == null) {
                        Checks.throwUninitialized("mInstrument");
                        throw null;
                    }

                    // The record id from toImage goes to MainActivity as the jm2p extra.
                    final RecordId pid = ((BitmapSource) obj).toImage();
                    final Intent mainIntent = new Intent(this.context, MainActivity.class);
                    mainIntent.putExtra("jm2p", pid);
                    // Activity and broadcast PendingIntents are matched separately, so sharing the
                    // request code with the broadcasts causes no collision; the two broadcasts
                    // themselves differ by action.
                    target = PendingIntent.getActivity(this.context, this.appWidgetId, mainIntent,
                        Build.VERSION.SDK_INT >= 23 ? 67108864 | 134217728 : 134217728);
                    Checks.checkResult(target, "getActivity(...)");
                    view.setOnClickPendingIntent(R.id.app_button, target);

                    final Intent menuIntent = new Intent("c5m9", null, this.context, AppWidget_u7lv.class);
                    menuIntent.putExtra("appWidgetId", this.appWidgetId);
                    target = PendingIntent.getBroadcast(this.context, this.appWidgetId, menuIntent,
                        Build.VERSION.SDK_INT >= 23 ? 67108864 | 134217728 : 134217728);
                    Checks.checkResult(target, "getBroadcast(...)");
                    view.setOnClickPendingIntent(R.id.menu_button, target);

                    view.setOnClickPendingIntent(R.id.config_button, this.createPendingIntent());
                }
                // The two-argument RemoteViews constructor takes the landscape views first and the
                // portrait views second, so child and parent must stay in this order; the host
                // then picks one by orientation.
                return new RemoteViews(child, parent);
        }
    }

    /**
     * Draws a drawable resource into a new bitmap at its intrinsic size, tinted with SRC_ATOP,
     * which keeps the drawable's alpha and lays the color over its pixels. setBounds must come
     * before draw because a drawable paints only inside its bounds. The intrinsic width and height
     * must be positive, since createBitmap rejects other sizes.
     */
    public final Bitmap createTintedBitmap(final int resId, final int tintColor) {
        final Drawable d = DrawableLoader.getDrawable(this.context.getResources(), resId, this.context.getTheme());
        // The drawable must exist for resId, as the filter and size calls below use it directly.
        Checks.checkPresent(d);

        d.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
        final Bitmap canvasBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888);
        Checks.checkResult(canvasBitmap, "createBitmap(...)");

        final Canvas canvas = new Canvas(canvasBitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);

        return canvasBitmap;
    }
}
