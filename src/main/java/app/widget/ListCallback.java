/*
 * Turns a Result into widget content through the WidgetRenderer it was built with; kind, fixed at
 * construction, picks the handling. A null result makes the renderer show its configuration in
 * either case. For kind 0 the result is a BitmapSource, and its sourceType says which timer type
 * its value holds. That timer's current state ordinal picks a list of string keys, which goes into
 * a WidgetRemoteViews built with 0. Any other kind puts the Result itself into one built with 1.
 * Both paths end with applyDimensions.
 */
package app.widget;

import android.content.Context;

import androidx.datastore.preferences.protobuf.s1_2;

import timer.model2.TimerContract;
import timer.TimerController;
import app.timer.state.TimerHost;
import app.image.source.BitmapSource;
import app.model3.IntervalTimer;
import app.timer.state.TimerPhase;
import app.job.ArgsBuilder;
import app.model2.Result;

import java.util.ArrayList;
import java.util.List;

import lambdas.BaseCallback;
import kotlin.Unit;
import functions.Consumer;
import util.Checks;

public final class ListCallback extends BaseCallback implements Consumer {
    public final WidgetRenderer callback;
    /**
     * 0 turns BitmapSource results into key lists; any other value passes the Result through
     * unchanged.
     */
    public final int kind;

    public ListCallback(WidgetRenderer widgetRenderer, int i) {
        super(1);
        this.kind = i;
        this.callback = widgetRenderer;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                onResult((Result) obj);
                return unit;
            default:
                onResult((Result) obj);
                return unit;
        }
    }

    public final void onResult(Result result) {
        List list;
        int kind = this.kind;
        WidgetRenderer widgetRenderer = this.callback;
        switch (kind) {
            case 0:
                if (result == null) {
                    widgetRenderer.showConfig();
                    return;
                }
                Context context = widgetRenderer.context;
                // Kind 0 needs the result to be a BitmapSource. The casts below likewise need
                // value to match sourceType; otherwise a ClassCastException is thrown.
                BitmapSource source = (BitmapSource) result;
                Object value = source.source;
                // sourceType values 0 to 3 each select a timer type; any other value is read as a
                // timer4.TimerContract.
                switch (source.sourceType) {
                    case 0:
                        Checks.checkNotNullParameter(context, "context");
                        // Maps the state ordinal to a key list: ordinals 0 and 5 give the same
                        // pair, as do 1 and 4. An ordinal outside the listed cases throws.
                        switch (((TimerController) ((TimerContract) value)).getCurrentState().state.ordinal()) {
                            case 0:
                                list = ArgsBuilder.listOf(new String[]{"z78f", "lt8e"});
                                break;
                            case 1:
                                list = ArgsBuilder.listOf(new String[]{"j6h8", "lt8e"});
                                break;
                            case 2:
                                list = ArgsBuilder.listOf(new String[]{"n4ac", "j6h8", "lt8e"});
                                break;
                            case 3:
                                list = ArgsBuilder.listOf(new String[]{"gb4t", "j6h8", "lt8e"});
                                break;
                            case 4:
                                list = ArgsBuilder.listOf(new String[]{"j6h8", "lt8e"});
                                break;
                            case 5:
                                list = ArgsBuilder.listOf(new String[]{"z78f", "lt8e"});
                                break;
                            default:
                                throw new s1_2(0);
                        }
                        break;
                    // This source type ignores timer state and yields the same four keys every
                    // time.
                    case 1:
                        Checks.checkNotNullParameter(context, "context");
                        list = ArgsBuilder.listOf(new String[]{"g8b0", "f3kg", "j6h8", "lt8e"});
                        break;
                    case 2:
                        Checks.checkNotNullParameter(context, "context");
                        // Only four states are handled here, and they get the same lists as
                        // ordinals 0–3 of the first path.
                        switch (((TimerPhase) ((timer2.TimerController) ((TimerHost) value)).getSnapshot().state).ordinal()) {
                            case 0:
                                list = ArgsBuilder.listOf(new String[]{"z78f", "lt8e"});
                                break;
                            case 1:
                                list = ArgsBuilder.listOf(new String[]{"j6h8", "lt8e"});
                                break;
                            case 2:
                                list = ArgsBuilder.listOf(new String[]{"n4ac", "j6h8", "lt8e"});
                                break;
                            case 3:
                                list = ArgsBuilder.listOf(new String[]{"gb4t", "j6h8", "lt8e"});
                                break;
                            default:
                                throw new s1_2(0);
                        }
                        break;
                    case 3:
                        Checks.checkNotNullParameter(context, "context");
                        // Seven states are handled. Ordinal 3 adds the zo0w key, which the first
                        // two timer types never use, and ordinals 5 and 6 repeat the lists of 1
                        // and 0.
                        switch (((timer3.TimerState) ((IntervalTimer) ((timer3.TimerContract) value)).getCurrentSnapshot().state).ordinal()) {
                            case 0:
                                list = ArgsBuilder.listOf(new String[]{"z78f", "lt8e"});
                                break;
                            case 1:
                                list = ArgsBuilder.listOf(new String[]{"j6h8", "lt8e"});
                                break;
                            case 2:
                                list = ArgsBuilder.listOf(new String[]{"n4ac", "j6h8", "lt8e"});
                                break;
                            case 3:
                                list = ArgsBuilder.listOf(new String[]{"zo0w", "j6h8", "lt8e"});
                                break;
                            case 4:
                                list = ArgsBuilder.listOf(new String[]{"gb4t", "j6h8", "lt8e"});
                                break;
                            case 5:
                                list = ArgsBuilder.listOf(new String[]{"j6h8", "lt8e"});
                                break;
                            case 6:
                                list = ArgsBuilder.listOf(new String[]{"z78f", "lt8e"});
                                break;
                            default:
                                throw new s1_2(0);
                        }
                        break;
                    default:
                        Checks.checkNotNullParameter(context, "context");
                        // Ordinal 1 here gets the list that ordinal 2 gets elsewhere, and ordinal
                        // 2 gets the zo0w list.
                        switch (((app.timer2.TimerController) ((timer4.TimerContract) value)).currentInterval().state.ordinal()) {
                            case 0:
                                list = ArgsBuilder.listOf(new String[]{"z78f", "lt8e"});
                                break;
                            case 1:
                                list = ArgsBuilder.listOf(new String[]{"n4ac", "j6h8", "lt8e"});
                                break;
                            case 2:
                                list = ArgsBuilder.listOf(new String[]{"zo0w", "j6h8", "lt8e"});
                                break;
                            case 3:
                                list = ArgsBuilder.listOf(new String[]{"gb4t", "j6h8", "lt8e"});
                                break;
                            default:
                                throw new s1_2(0);
                        }
                        break;
                }
                // Every key list ends with lt8e. The list is copied into a new ArrayList before
                // being stored as the view data.
                WidgetRemoteViews widgetRemoteViews = new WidgetRemoteViews(widgetRenderer.context, 0);
                widgetRemoteViews.data = new ArrayList<>(list);
                widgetRenderer.applyDimensions(widgetRemoteViews);
                return;
            default:
                if (result == null) {
                    widgetRenderer.showConfig();
                    return;
                }
                // Non-zero kinds hand the whole Result to the view as its data.
                WidgetRemoteViews widgetRemoteViews2 = new WidgetRemoteViews(widgetRenderer.context, 1);
                widgetRemoteViews2.data = result;
                widgetRenderer.applyDimensions(widgetRemoteViews2);
                return;
        }
    }
}
