/*
 * Holds a kind number, an argument and a payload, and performs one small deferred job chosen by
 * that number. invoke is the Action entry point: kind 0 throws there, and every other value runs
 * execute and then returns Unit.INSTANCE. execute casts argument and payload to the types its
 * branch expects. A branch may write the payload into an entity held by a wrapper, or load or
 * decode a bitmap and report it through an Operation callback. Others post change sets or record
 * actions to queues, update views, adjust a timer's time, write XML text, remap rule groups, or,
 * by default, cache an image as a PNG file. A kind paired with the wrong argument or payload types
 * fails with ClassCastException at the first cast.
 */
package app.datastore;

import android.content.Context;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.model.DefaultTagSet;
import app.model.ModelState;

import app.sound.Sound;

import app.boards.FlipContainer;

import app.history.HistoryEntry;
import app.history.HistoryEntryRef;
import app.history.ItemListEntry;
import app.history.ItemListEntryRef;
import app.history.ModeHistoryEntry;
import app.history.SecondaryModeHistoryEntry;
import app.history.ModeHistoryEntryRef;
import app.history.SecondaryModeHistoryEntryRef;
import app.history.NamedHistoryEntry;
import app.history.NamedHistoryEntryRef;
import app.history.TagHistoryEntry;
import app.history.TagHistoryEntryRef;

import com.google.android.gms.internal.measurement.q5_2;

import app.duration.Duration;
import app.duration.FormattedDuration;

import sync.BoardSyncManager;

import db.TimeStateView;

import records.RecordId;
import records.RecordRef;

import app.board.view.HostBinding;
import app.board.view.TitleUpdater;
import app.board.view.ResultCallback;

import app.analytics2.SessionEventHandler;

import app.rules.RuleSet;

import app.chart2.ChartPoint;
import app.chart2.SeriesSource;

import timer.TimerController;

import app.desktop.ChangeSetBuilder;
import app.desktop.RecordAction;

import functions.Action;
import functions.Operation;

import app.change.RecordSequence;

import app.storage.StorageContext;

import lambdas.BaseCallback;

import color.ArgbColor;

import app.model3.ConfigRequest;
import app.model3.IntervalTimer;

import timer.model.TimerAction;

import app.timer.mode.TrackingMode;

import app.timer.host.TimerHost;

import app.icons.UrlResource;

import app.pagestate.PageSnapshot;
import app.pagestate.PageWrapper;

import automation.ColoredGroup;
import automation.Rule;

import app.job.ArgsBuilder;

import timer3.TimerContract;
import timer3.TimerState;

import app.timer.state.TimerPhase;

import app.board2.BoardView;
import app.board2.BoardHost;

import app.image.BitmapLoader;

import kotlin.Unit;

import app.links.BoardState;
import app.links.StoredBoard;

import collections.CollectionUtils;

import state.Snapshot;



import app.config2.ConfigContext;
import app.config2.ConfigMapper;

import stopwatch.Stopwatch;

import app.sound2.TypedPayload;

import util.Checks;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Runs one of several deferred actions on its argument and payload, chosen by kind
public final class DeferredAction extends BaseCallback implements Action {
    /**
     * Selects the branch in execute and invoke; execute has no case 0, so 0 or any value outside 1
     * to 28 reaches its default branch.
     */
    public final int kind;
    /**
     * The object being acted on; its expected type depends on kind.
     */
    public final Object argument;
    /**
     * The value applied to argument, or the callback to report to; its type also depends on kind.
     */
    public final Object payload;

    /**
     * The parameter order (argument, kind, payload) differs from the field order, as in the
     * DataStoreDelegate call new DeferredAction(context, 0, this); the 0 passed to BaseCallback
     * matches the no-argument invoke.
     */
    public DeferredAction(Object argument, int kind, Object payload) {
        super(0);
        this.kind = kind;
        this.argument = argument;
        this.payload = payload;
    }

    public final void execute() {
        // The loader is shared by kinds 13, 14 and the default branch, both to fetch images and as
        // the log tag in their error paths.
        BitmapLoader loader = BitmapLoader.instance;
        // Kinds 23 and 25 compare the added time with this zero to choose between DECREASE and
        // INCREASE.
        Duration zero = Duration.ZERO;
        int kind = this.kind;
        // Stays null unless kind 28 finds existing sections, so a null section list is written
        // back as null.
        ArrayList sections = null;
        // Stays null; kind 6 stores it when the mode is null, which clears the entry's source.
        String source = null;
        Object payload = this.payload;
        Object argument = this.argument;
        // Kinds 1 to 12 write the payload into the entity inside the wrapper argument; those that
        // call checkNotNullParameter reject null, while 3, 5, 7 and 12 store a null payload as
        // given.
        switch (kind) {
            case 1: {
                BoardState board = (BoardState) ((StoredBoard) argument).entity;
                SeriesSource series = (SeriesSource) payload;
                Checks.checkNotNullParameter(series, "<set-?>");
                board.setMap(series);
                return;
            }
            case 2: {
                BoardState board = (BoardState) ((StoredBoard) argument).entity;
                String name = (String) payload;
                Checks.checkNotNullParameter(name, "<set-?>");
                board.setName(name);
                return;
            }
            case 3:
                ((ModelState) ((DefaultTagSet) argument).entity).pendingTag = (RecordRef) payload;
                return;
            case 4: {
                ItemListEntry entry = (ItemListEntry) ((ItemListEntryRef) argument).entity;
                List items = (List) payload;
                Checks.checkNotNullParameter(items, "<set-?>");
                entry.items = items;
                return;
            }
            case 5:
                ((NamedHistoryEntry) ((NamedHistoryEntryRef) argument).entity).category = (ArgbColor) payload;
                return;
            case 6: {
                NamedHistoryEntry entry = (NamedHistoryEntry) ((NamedHistoryEntryRef) argument).entity;
                TrackingMode mode = (TrackingMode) payload;
                // A null mode stores null; otherwise the mode's key is stored.
                entry.source = mode != null ? mode.key : source;
                return;
            }
            case 7:
                ((TagHistoryEntry) ((TagHistoryEntryRef) argument).entity).tags = (List) payload;
                return;
            case 8: {
                ModeHistoryEntry entry = (ModeHistoryEntry) ((ModeHistoryEntryRef) argument).entity;
                Duration mode = (Duration) payload;
                Checks.checkNotNullParameter(mode, "<set-?>");
                entry.mode = mode;
                return;
            }
            case 9: {
                HistoryEntry entry = (HistoryEntry) ((HistoryEntryRef) argument).entity;
                RecordId historyId = (RecordId) payload;
                Checks.checkNotNullParameter(historyId, "<set-?>");
                entry.historyId = historyId;
                return;
            }
            case 10: {
                SecondaryModeHistoryEntry entry = (SecondaryModeHistoryEntry) ((SecondaryModeHistoryEntryRef) argument).entity;
                Duration mode = (Duration) payload;
                Checks.checkNotNullParameter(mode, "<set-?>");
                entry.mode = mode;
                return;
            }
            case 11: {
                PageSnapshot page = (PageSnapshot) ((PageWrapper) argument).entity;
                String pageName = (String) payload;
                Checks.checkNotNullParameter(pageName, "<set-?>");
                page.pageName = pageName;
                return;
            }
            case 12:
                ((PageSnapshot) ((PageWrapper) argument).entity).source = (Sound) payload;
                return;
            case 13:
                try {
                    // On success the callback gets (bitmap, null); any Exception is logged under
                    // the loader's tag and the callback gets (null, an Error wrapping it).
                    Bitmap bitmap = loader.loadBitmap((URL) argument);
                    ((Operation) payload).invoke(bitmap, null);
                } catch (Exception e) {
                    ArgsBuilder.logError(Checks.tagOf(loader), e);
                    ((Operation) payload).invoke(null, new Error(e));
                }
                return;
            case 14: {
                Operation callback = (Operation) payload;
                try {
                    File file = (File) argument;
                    Checks.checkNotNullParameter(file, "file");
                    FileInputStream stream = new FileInputStream(file);
                    Bitmap bitmap;
                    try {
                        // BitmapFactory.decodeStream returns null for data it cannot decode, and
                        // that result goes through checkNotNullExpressionValue while the stream is
                        // still open.
                        bitmap = BitmapFactory.decodeStream(stream);
                        Checks.checkNotNullExpressionValue(bitmap, "decodeStream(...)");
                    } catch (Throwable e) {
                        // Anything thrown inside the inner block closes the stream with that
                        // throwable and is rethrown to the outer catch, which reports it to the
                        // callback as an Error.
                        Checks.closeFinally(stream, e);
                        throw e;
                    }
                    // This is the normal close, reached only after a decode that passed the check;
                    // the callback runs after the file is closed.
                    Checks.closeFinally(stream, null);
                    callback.invoke(bitmap, null);
                } catch (Exception e) {
                    ArgsBuilder.logError(Checks.tagOf(loader), e);
                    callback.invoke(null, new Error(e));
                }
                return;
            }
            case 15:
                ((StorageContext) argument).scheduler.post(new ChangeSetBuilder((RecordSequence) payload, 1));
                return;
            case 16:
                ((TimerHost) argument).events.post(new ChangeSetBuilder((RecordSequence) payload, 3));
                return;
            case 17: {
                BoardSyncManager manager = (BoardSyncManager) argument;
                RecordId id = (RecordId) payload;
                Error unknownError = BoardSyncManager.UNKNOWN_ERROR;
                // The record id is posted to the sync queue as a RecordAction built with 5;
                // nothing is sent directly.
                RecordAction action = new RecordAction(id, 5);
                manager.syncQueue.post(action);
                return;
            }
            case 18: {
                BoardView host = (BoardView) argument;
                app.board3.BoardView boardView = host.concreteView;
                if (boardView != null) {
                    // The concrete view gets the payload even when it is null, so a null point
                    // clears it; the listener chain below only runs for a non-null point.
                    boardView.setBoard((ChartPoint) payload);
                }
                ChartPoint point = (ChartPoint) payload;
                if (point != null) {
                    BoardHost listener = host.onLoadListener;
                    if (listener != null) {
                        // Each link (listener, owner's load listener) is null-checked, and any
                        // missing one ends the branch quietly.
                        ResultCallback updater = ((HostBinding) listener).owner.getLoadListener();
                        if (updater != null) {
                            ((TitleUpdater) updater).applyTimer(point);
                        }
                    }
                }
                return;
            }
            case 19: {
                View view = (View) argument;
                // A null view is skipped; otherwise it is removed from the FlipContainer payload.
                if (view != null) {
                    ((FlipContainer) payload).removeView(view);
                }
                return;
            }
            case 20: {
                TimeStateView container = (TimeStateView) argument;
                ArrayList views = container.views;
                app.timer.view.TimeStateView view = (app.timer.view.TimeStateView) payload;
                // The view is dropped from the container's tracking list and from its children
                // together, which keeps the two in step.
                views.remove(view);
                container.removeView(view);
                return;
            }
            case 21:
                ((TimerController) ((timer.model2.TimerContract) argument)).addTime((Duration) payload);
                return;
            case 22:
                ((TimerController) ((timer.model2.TimerContract) argument)).start((Date) payload);
                return;
            case 23: {
                app.timer.state.TimerHost host = (app.timer.state.TimerHost) argument;
                Duration time = (Duration) payload;
                timer2.TimerController controller = (timer2.TimerController) host;
                Checks.checkNotNullParameter(time, "time");
                snapshot.Snapshot snapshot = controller.getSnapshot();
                TimerPhase phase = (TimerPhase) snapshot.phase;
                // Time is only added in the WORK or Пауза phase; in any other phase the call does
                // nothing and logs nothing.
                if (phase == TimerPhase.WORK || phase == TimerPhase.Пауза) {
                    ArgsBuilder.logInfo(Checks.tagOf(controller), "ADD_TIME(" + time + ")");
                    // The stopwatch change, scheduleEvents and dispatchEvent all run between
                    // acquire and release, so they happen as one step.
                    controller.acquire();
                    controller.stopwatch.addDuration(time);
                    controller.scheduleEvents();
                    // For example, time = -30000 ms compares below zero and gives DECREASE, and
                    // the event text is formatted from a Duration of 30000 ms, because the sign is
                    // carried by the action rather than the text.
                    controller.dispatchEvent(time.compareDuration(zero) < 0 ? TimerAction.DECREASE : TimerAction.INCREASE, snapshot,
                            new FormattedDuration(new Duration(Math.abs(time.millis)), null).toString());
                    controller.release();
                }
                return;
            }
            case 24:
                ((timer2.TimerController) ((app.timer.state.TimerHost) argument)).start((Date) payload);
                return;
            case 25: {
                TimerContract contract = (TimerContract) argument;
                Duration time = (Duration) payload;
                IntervalTimer intervalTimer = (IntervalTimer) contract;
                Checks.checkNotNullParameter(time, "time");
                Snapshot snapshot = intervalTimer.getCurrentSnapshot();
                TimerState timerState = (TimerState) snapshot.state;
                // Four states accept added time; any other state returns without logging or
                // touching the stopwatch.
                if (timerState == TimerState.WORK || timerState == TimerState.Пауза || timerState == TimerState.WAIT || timerState == TimerState.COMPLETE) {
                    ArgsBuilder.logInfo(Checks.tagOf(intervalTimer), "ADD_TIME(" + time + ")");
                    intervalTimer.acquire();
                    ConfigRequest config = (ConfigRequest) intervalTimer.entity;
                    // primaryMode is copied from the snapshot into the config before either branch
                    // uses it.
                    Duration primaryMode = (Duration) snapshot.primaryMode;
                    Checks.checkNotNullParameter(primaryMode, "<set-?>");
                    config.primaryMode = primaryMode;
                    int ordinal = timerState.ordinal();
                    Object elapsed = snapshot.elapsed;
                    Object count = snapshot.count;
                    Duration remaining;
                    // Ordinals 2 and 4 take the else branch; every other accepted state recomputes
                    // the interval index and the remaining time from the interval table.
                    if (ordinal != 2 && ordinal != 4) {
                        Number number = (Integer) count;
                        q5_2 intervals = intervalTimer.intervals;
                        // A count of 3 gives sampleRate 2; a null count falls back to the last
                        // index of the interval list.
                        config.sampleRate = number != null ? number.intValue() - 1 : ArgsBuilder.lastIndex(intervals.m().intervals);
                        Duration total = intervalTimer.getTotalDuration().minus(time);
                        // For example, with an interval entry of 60 s, time = 10 s and elapsed = 5
                        // s, interval is 50 s and remaining becomes 45 s.
                        Duration interval = intervals.j(config.sampleRate).entry.time.minus(time);
                        config.secondaryMode = primaryMode.minus(total);
                        remaining = interval.minus((Duration) elapsed);
                    } else {
                        Integer index = (Integer) count;
                        Checks.checkNotNull(index);
                        config.sampleRate = index;
                        // In these states the index must be non-null; the added time extends
                        // secondaryMode, and remaining shrinks, for example from elapsed 20 s to
                        // 15 s with time = 5 s.
                        config.secondaryMode = config.secondaryMode.plus(time);
                        remaining = ((Duration) elapsed).minus(time);
                    }
                    Stopwatch stopwatch = intervalTimer.stopwatch;
                    // isEnded is read before reset so the earlier ended state can be restored
                    // afterwards by stopping at the same start date.
                    boolean ended = stopwatch.isEnded();
                    stopwatch.reset();
                    Date startDate = (Date) snapshot.startDate;
                    stopwatch.start(startDate);
                    if (ended) {
                        stopwatch.stop(startDate);
                    }
                    // remaining is added only after the restart, so it applies on top of a
                    // stopwatch started at the snapshot's start date.
                    stopwatch.addDuration(remaining);
                    intervalTimer.emitEvents();
                    // The action and text follow the same rule as in kind 23, using the absolute
                    // value of the added time.
                    intervalTimer.dispatchEvent(time.compareDuration(zero) < 0 ? TimerAction.DECREASE : TimerAction.INCREASE, snapshot,
                            new FormattedDuration(new Duration(Math.abs(time.millis)), null).toString());
                    intervalTimer.release();
                }
                return;
            }
            case 26:
                ((IntervalTimer) ((TimerContract) argument)).start((Date) payload);
                return;
            case 27: {
                TypedPayload writer = (TypedPayload) ((SessionEventHandler) argument).target;
                String text = (String) payload;
                // A null text is rejected; an IOException from the serializer leaves unchecked
                // through rethrow, and the throw only satisfies the compiler.
                Checks.checkNotNullParameter(text, "text");
                try {
                    ((XmlSerializer) writer.sink).text(text);
                } catch (IOException e) {
                    throw rethrow(e);
                }
                return;
            }
            case 28: {
                RuleSet ruleSet = (RuleSet) argument;
                List current = ruleSet.sections;
                if (current != null) {
                    Iterable groups = (Iterable) current;
                    ConfigContext configSource = (ConfigContext) payload;
                    // The list is sized from the number of groups; every group is kept, in order,
                    // with its title and color, even if none of its rules remain.
                    sections = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(groups));
                    for (ColoredGroup group : (Iterable<ColoredGroup>) groups) {
                        String title = group.title;
                        Iterable items = (Iterable) group.items;
                        ArrayList rules = new ArrayList<>();
                        for (Rule rule : (Iterable<Rule>) items) {
                            String key = rule.instrument.rawValue;
                            ConfigMapper configMap = (ConfigMapper) configSource;
                            Checks.checkNotNullParameter(key, "key");
                            // Each rule's instrument rawValue is looked up in recordsByKey; rules
                            // whose key has no entry are dropped, so a group of 3 rules with one
                            // missing key keeps 2.
                            RecordId id = (RecordId) configMap.recordsByKey.get(key);
                            Rule resolved;
                            if (id == null) {
                                resolved = null;
                            } else {
                                resolved = new Rule(id, rule.condition, rule.action);
                            }
                            if (resolved != null) {
                                rules.add(resolved);
                            }
                        }
                        sections.add(new ColoredGroup(title, group.color, rules));
                    }
                }
                // The rebuilt list replaces the old one; a null input list stays null.
                ruleSet.sections = sections;
                return;
            }
            default: {
                UrlResource resource = (UrlResource) argument;
                Context context = ((ConfigMapper) (ConfigContext) payload).context;
                Checks.checkNotNullParameter(context, "context");
                // Caches the loaded image as a PNG temp file
                try {
                    Bitmap bitmap = loader.loadBitmap(resource.url);
                    // The temp file gets a name starting with "image" and ending in ".png" in the
                    // context's cache directory; the file is only recorded on the resource after
                    // the PNG write succeeds.
                    File file = File.createTempFile("image", ".png", context.getCacheDir());
                    Checks.checkNotNull(file);
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    } catch (Throwable e) {
                        Checks.closeFinally(stream, e);
                        throw e;
                    }
                    Checks.closeFinally(stream, null);
                    resource.file = file;
                } catch (Exception e) {
                    // On failure the error is logged under the resource's tag and resource.file
                    // keeps its previous value; no error reaches the caller.
                    ArgsBuilder.logError(Checks.tagOf(resource), e);
                }
                return;
            }
        }
    }

    /**
     * Every nonzero kind, including values above 28, runs execute.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // Not run here: the preferences DataStore's own file producer; the real DataStore
                // library (not the kept-out DataStoreDelegate copy) resolves its file. Its steps were:
                // Resolves the preferences file of the owning delegate under "datastore/"
                // Context context = (Context) this.argument;
                // Checks.checkNotNullExpressionValue(context, "applicationContext");
                // String name = ((DataStoreDelegate) this.payload).name;
                // Checks.checkNotNullParameter(name, "name");
                // String fileName = Checks.concat(".preferences_pb", name);
                // Checks.checkNotNullParameter(fileName, "fileName");
                // return new File(context.getApplicationContext().getFilesDir(), Checks.concat(fileName, "datastore/"));
                throw new IllegalStateException("DeferredAction kind 0 is not run by this app");
            }
            case 1:
                this.execute();
                break;
            case 2:
                this.execute();
                break;
            case 3:
                this.execute();
                break;
            case 4:
                this.execute();
                break;
            case 5:
                this.execute();
                break;
            case 6:
                this.execute();
                break;
            case 7:
                this.execute();
                break;
            case 8:
                this.execute();
                break;
            case 9:
                this.execute();
                break;
            case 10:
                this.execute();
                break;
            case 11:
                this.execute();
                break;
            case 12:
                this.execute();
                break;
            case 13:
                this.execute();
                break;
            case 14:
                this.execute();
                break;
            case 15:
                this.execute();
                break;
            case 16:
                this.execute();
                break;
            case 17:
                this.execute();
                break;
            case 18:
                this.execute();
                break;
            case 19:
                this.execute();
                break;
            case 20:
                this.execute();
                break;
            case 21:
                this.execute();
                break;
            case 22:
                this.execute();
                break;
            case 23:
                this.execute();
                break;
            case 24:
                this.execute();
                break;
            case 25:
                this.execute();
                break;
            case 26:
                this.execute();
                break;
            case 27:
                this.execute();
                break;
            case 28:
                this.execute();
                break;
            default:
                this.execute();
        }

        // The Unit singleton is returned so callers that expect a result from invoke get one.
        return unit;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves with its original type, and the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
