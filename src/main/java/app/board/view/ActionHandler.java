/*
 * Packs several one-argument callbacks into one Kotlin lambda. invoke switches on kind, and the
 * meaning and type of context, payload and the argument all depend on that kind. Kinds 0 to 4 load
 * an instance into a board fragment, gather board and command items, react to a market result,
 * report the outcome of setting a default sound and collect sound links. Any other kind unlocks a
 * mutex. Each branch casts its fields and argument to the types it expects, so a handler built
 * with a kind whose casts do not match fails with a ClassCastException when invoked.
 */
package app.board.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.billing3.FailureMarketResult;
import app.billing3.LoadingMarketResult;
import app.billing3.MarketResult;
import app.billing3.SuccessResult;
import app.board.Boards;
import app.chart2.ChartPoint;
import app.contract.Keyed;
import app.desktop.RecordRepository;
import app.desktop.SoundLinkProcessor;
import app.dialog.AlertDialogView;
import app.drawer.BoardItem;
import app.drawer.CommandItem;
import app.helpers.AppUtilsKt;
import app.history.HistoryTask;
import app.links.StoredBoard;
import app.model.DefaultTagSet;
import app.model.ModelState;
import app.sounds.SoundItem;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment;
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity;

import java.util.ArrayList;

import events.Instance;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import records.RecordId;
import records.RecordRef;

import ui.purchase.PurchaseScreen;

import util.Checks;

public final class ActionHandler extends Lambda implements functions.Consumer {
    public final int kind;
    public final Object context;
    public final Object payload;

    public ActionHandler(Object context, int kind, Object payload) {
        super(1);
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Sets the same fields as the other constructor with the arguments in a different order; here
     * context is typed as an Android Context.
     */
    public ActionHandler(Object payload, Context context, int kind) {
        super(1);
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    /**
     * Returns Unit for every kind except 4, which returns whatever getAllLinks returns.
     */
    @Override
    public Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 0: {
                Instance inst = (Instance) arg;
                Checks.checkNotNullParameter(inst, "inst");

                // A timer3.TimerContract instance is loaded into the fragment only when
                // AppUtilsKt.isPurchased reports a purchase for the captured context; otherwise
                // the purchase screen opens from the fragment's activity and nothing is loaded.
                // Every other instance is loaded directly.
                if (inst instanceof timer3.TimerContract) {
                    Context ctxt = (Context) context;
                    Checks.checkNotNullParameter(ctxt, "context");

                    if (AppUtilsKt.isPurchased(ctxt)) {
                        BoardFragment.onBoardLoaded((BoardFragment) payload, inst);
                    } else {
                        int i = BoardFragment.requestCode;
                        BoardFragment owner = (BoardFragment) payload;
                        // requireActivity throws IllegalStateException if the fragment is not
                        // attached to an activity at this point.
                        PurchaseScreen.show(owner.requireActivity(), "y6mv");
                    }
                } else {
                    BoardFragment.onBoardLoaded((BoardFragment) payload, inst);
                }
                return unit;
            }

            // Appends one BoardItem per primary tag to the list in context and one CommandItem per
            // secondary tag to the list in payload, in tag order. With no current record both
            // lists stay as they were. The lists are appended to and never cleared, so a second
            // call adds the items again.
            case 1: {
                RecordRepository it = (RecordRepository) arg;
                Checks.checkNotNullParameter(it, "it");

                Boards state = (Boards) it.getCurrentRecord();
                if (state != null) {
                    DefaultTagSet item = (DefaultTagSet) state;
                    for (RecordRef ref : (Iterable<RecordRef>) item.primaryTags) {
                        ChartPoint link = (ChartPoint) it.resolveLink(ref);
                        // Each primary tag is expected to resolve to a link, whose StoredBoard
                        // name labels the item.
                        Checks.checkNotNull(link);
                        BoardItem boardItem = new BoardItem(ref, ((StoredBoard) link).getName());
                        ((ArrayList) context).add(boardItem);
                    }
                    for (RecordRef ref : (Iterable<RecordRef>) item.secondaryTags) {
                        Keyed commandTag = (Keyed) it.resolveLink(ref);
                        Checks.checkNotNull(commandTag);
                        CommandItem commandItem = new CommandItem(ref, commandTag.getKey());
                        ((ArrayList) payload).add(commandItem);
                    }
                }
                return unit;
            }

            case 2: {
                MarketResult result = (MarketResult) arg;
                Checks.checkNotNullParameter(result, "result");

                MultiTimerProFragment owner = (MultiTimerProFragment) payload;
                // Loading is cleared before the result is inspected, so it ends for success,
                // failure and loading results alike.
                owner.setLoading(false);

                if (result instanceof SuccessResult) {
                    HistoryTask task;
                    // Purchase state is read from the captured context, but the task is built from
                    // the fragment's current context, and a detached fragment with no context
                    // shows nothing. Both paths build the HistoryTask with the same third argument
                    // and differ only in the string resource.
                    if (AppUtilsKt.isPurchased((Context) context)) {
                        Context context = owner.getContext();
                        if (context == null) {
                            return unit;
                        }
                        task = new HistoryTask(context, R.string.nyq1, 3);
                    } else {
                        Context context = owner.getContext();
                        if (context == null) {
                            return unit;
                        }
                        task = new HistoryTask(context, R.string.r5zh, 3);
                    }
                    Checks.showTask(owner, task);
                } else if (result instanceof FailureMarketResult) {
                    // Failure passes the result's reason to the fragment's error display; a
                    // LoadingMarketResult gets nothing beyond the loading flag cleared above.
                    MultiTimerProFragment.showError(owner, ((FailureMarketResult) result).reason);
                } else if (result instanceof LoadingMarketResult) {

                }
                return unit;
            }

            case 3: {
                Error it = (Error) arg;
                SoundsActivity activity = (SoundsActivity) context;

                // A non-null Error is shown in a dialog titled "Error" with its message; null
                // counts as success.
                if (it != null) {
                    String message = it.getMessage();
                    int i = SoundsActivity.REQUEST_CODE;
                    activity.getClass();

                    AlertDialogView dialog = new AlertDialogView(activity);
                    dialog.setTitle("Error");
                    dialog.setMessage(message);
                    dialog.show();
                } else {
                    // On success a toast shows the sound's title followed by " - set as Default".
                    // Duration 0 is Toast.LENGTH_SHORT, and the toast is pinned to the top, offset
                    // by 16 dp converted to pixels. The activity is then reloaded.
                    String title = ((SoundItem) payload).getTitle(activity).concat(" - set as Default");
                    Checks.checkNotNullParameter(title, "text");

                    Toast toast = Toast.makeText(activity, title, 0);
                    toast.setGravity(Gravity.TOP, 0, (int) Checks.dpToPx(16));
                    toast.show();

                    int i1 = SoundsActivity.REQUEST_CODE;
                    activity.reload();
                }
                return unit;
            }

            case 4: {
                RecordRepository repository = (RecordRepository) arg;
                Checks.checkNotNullParameter(repository, "it");

                Ref.ObjectRef holder = (Ref.ObjectRef) payload;
                Boards state = (Boards) repository.getCurrentRecord();

                RecordRef pendingTag;
                RecordId pendingId;
                // The holder receives the record id of the current record's pending tag. It
                // receives null when there is no current record or no pending tag. It is set
                // before getAllLinks is called.
                if (state != null && (pendingTag = ((ModelState) ((DefaultTagSet) state).entity).pendingTag) != null) {
                    pendingId = pendingTag.recordId;
                } else {
                    pendingId = null;
                }
                holder.element = pendingId;
                return repository.getAllLinks(new SoundLinkProcessor((Context) context, repository, 1));
            }

            // Any other kind releases the mutex in context for the owner in payload and ignores
            // arg (a cancelled lock waiter gives its lock back).
            default: {
                Throwable it = (Throwable) arg;
                ((kotlinx.coroutines.sync.Mutex) context).unlock(payload);
                return unit;
            }
        }
    }
}
