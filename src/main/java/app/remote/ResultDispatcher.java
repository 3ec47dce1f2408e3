/*
 * Callback object whose variant decides how the three untyped slots target, source and extra are
 * read and what invoke does with a result. Variant 0 saves a loaded bitmap for a RemoteResource, 1
 * forwards a boolean result to an operation on an optional Looper, 2 collects boards whose
 * computed value exceeds their stored version, 3 groups records into titled outlines, 4 hands
 * results to a MergeTask on a Handler, and any other variant pushes item and command lists into an
 * ExportState and its drawer. Invoke cases 3 and 4 both go through dispatch, which splits them
 * again.
 */
package app.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import lambdas.BaseCallback;
import compat.ImageHolder;
import app.desktop.DesktopManager;
import app.desktop.RecordRepository;
import app.drawer.BoardListAdapter;
import app.drawer.BoardListController;
import app.drawer.CommandListAdapter;
import app.drawer.NavDrawer;
import app.events2.TimerController;
import state.ExportState;
import app.helpers.AppUtilsKt;
import app.chart2.ChartPoint;
import app.links.StoredBoard;
import app.merge.MergeTask;
import app.function.Merger;
import functions.Operation;
import app.outline.Outline2;
import app.outline.TitledList;
import app.state.StateHolder;
import util.Checks;
import model.DownloadInfo;
import records.RecordId;
import records.VersionNumber;
import sync.BoardSyncManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ResultDispatcher extends BaseCallback implements Operation {

    /**
     * Selects the branch in invoke and dispatch; the constructors fix what types target, source
     * and extra must hold for it.
     */
    public final int variant;
    public final Object target;
    public final Object source;
    public final Object extra;

    /**
     * Variant 3: source holds the TitledList groups, extra the Context for the fallback title, and
     * target receives the outlines.
     */
    public ResultDispatcher(Context context, List list, Operation operation) {
        super(2);
        this.variant = 3;
        this.target = operation;
        this.extra = context;
        this.source = list;
    }

    /**
     * Variant 1: extra may be null, in which case the result is delivered on the calling thread.
     */
    public ResultDispatcher(DesktopManager desktopManager, Operation operation, Looper looper) {
        super(2);
        this.variant = 1;
        this.source = desktopManager;
        this.target = operation;
        this.extra = looper;
    }

    /**
     * Generic form; the caller must pass objects matching what the chosen variant casts them to,
     * e.g. RemoteResource.load passes the callback, itself, the context and 0.
     */
    public ResultDispatcher(Object obj, Object obj2, Object obj3, int i) {
        super(2);
        this.variant = i;
        this.target = obj;
        this.source = obj2;
        this.extra = obj3;
    }

    /**
     * Receives a list and an error for variants 3 and 4; for 3 an error is forwarded alone with a
     * null list, and otherwise the records are grouped.
     */
    public final void dispatch(List list, Error error) {
        final Operation operation;
        switch (this.variant) {
            case 3:
                operation = (Operation) this.target;
                if (error != null) {
                    operation.invoke(null, error);
                }
                else {
                    final Context context = (Context) this.extra;
                    Checks.checkNotNull(list);
                    final List groups = (List) this.source;
                    Checks.checkNotNull(groups);
                    final ArrayList outlines = new ArrayList();
                    // Works on a copy so the caller's list is untouched while matched records are
                    // removed.
                    final ArrayList list2 = new ArrayList<Object>((Collection<? extends Object>)list);
                    // Moves each record of a titled list out of the remaining records; what is left goes under a default title
                    for (final TitledList titledList : (List<TitledList>) groups) {
                        final ArrayList list3 = new ArrayList();
                        // Matching compares only getSecondPart and removes the first equal record,
                        // so a record is claimed by at most one group and items with no match are
                        // skipped; e.g. records a, b, c with groups [b] and [x] give outlines [b],
                        // an empty one for [x], and a default-titled one holding a and c.
                        for (final RecordId recordId : (List<RecordId>) titledList.items) {
                            final Iterator iterator = list2.iterator();
                            int n = 0;
                            while (true) {
                                if (iterator.hasNext()) {
                                    if (!Checks.areEqual(((RecordId) iterator.next()).getSecondPart(), recordId.getSecondPart())) {
                                        n++;
                                        continue;
                                    }
                                }
                                else {
                                    n = -1;
                                }
                                if (n >= 0) {
                                    list3.add(list2.remove(n));
                                }
                                break;
                            }
                        }
                        final Outline2 element2 = new Outline2(titledList.title, list3);
                        outlines.add(element2);
                    }
                    // The catch-all outline is added only when records are left, after all titled
                    // groups.
                    if (!list2.isEmpty()) {
                        final String string = context.getString(R.string.y5oj);
                        Checks.checkNotNullExpressionValue(string, "getString(...)");
                        outlines.add(new Outline2(string, list2));
                    }
                    operation.invoke(outlines, null);
                }
                break;
            default:
                // Variants other than 3 expect a Handler in target, a Merger in source and a List
                // in extra; the MergeTask runs later on that handler's thread with both lists and
                // the error.
                Checks.checkNotNullParameter(list, "compEntries");
                ((Handler)this.target).post(new MergeTask(error, (Merger)this.source, (List)this.extra, list, 1));
        }
    }

    /**
     * Checked exceptions from the file work are rethrown unchecked through sneakyThrow, so callers
     * see them without a throws clause.
     */
    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        try {
            switch (this.variant) {
                case 0: {
                    final Bitmap bitmap = (Bitmap)obj;
                    final Error error2 = (Error)obj2;
                    // Only a non-null bitmap is saved; the callback runs in both cases with the
                    // original bitmap and error.
                    if (bitmap != null) {
                        final RemoteResource remoteResource = (RemoteResource)this.source;
                        final Context context = (Context)this.extra;
                        remoteResource.getClass();
                        // The PNG goes to a newly created file in the app cache directory, and
                        // parent directories are created if missing.
                        final File tempFile = File.createTempFile("image", ".png", context.getCacheDir());
                        Checks.checkNotNull(tempFile);
                        final File parentFile = tempFile.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        try {
                            // If compressing throws, closeFinally runs with that throwable and it
                            // propagates, so no DownloadInfo is recorded and the callback is not
                            // reached.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        }
                        catch (Throwable e1) {
                            try {
                                throw e1;
                            }
                            finally {
                                Checks.closeFinally(fileOutputStream, e1);
                            }
                        }
                        Checks.closeFinally(fileOutputStream, null);
                        // Recording the saved file makes later RemoteResource.load calls take the
                        // file branch instead of downloading again.
                        remoteResource.resource = new DownloadInfo("h3so", remoteResource.name, tempFile);
                    }
                    ((Operation)this.target).invoke(bitmap, error2);
                    return yd.i_2.a;
                }
                case 1: {
                    final Boolean b = (Boolean)obj;
                    final Error error = (Error)obj2;
                    ((DesktopManager)this.source).getClass();
                    final Operation operation = (Operation)this.target;
                    final Looper looper = (Looper)this.extra;
                    // A null operation drops the result; with a Looper the delivery is posted to
                    // that looper's thread, otherwise it happens synchronously.
                    if (operation != null) {
                        if (looper != null) {
                            new Handler(looper).post(new app.dbtask.ResultDispatcher(operation, b, error, 0));
                        }
                        else {
                            operation.invoke(b, error);
                        }
                    }
                    return yd.i_2.a;
                }
                case 2: {
                    Checks.checkNotNullParameter(obj, "board");
                    Checks.checkNotNullParameter(obj2, "<anonymous parameter 1>");
                    final BoardSyncManager boardSyncManager = (BoardSyncManager) this.target;
                    final RecordRepository recordRepository = (RecordRepository) this.source;
                    // Adds the board's plain model to the extra list when the computed value is
                    // strictly greater than the stored version number, which counts as 0 when
                    // absent; e.g. a result of 5 against no version is added, 5 against version 5
                    // is not.
                    final long duration = BoardSyncManager.computeDuration(boardSyncManager, recordRepository, (ChartPoint) obj);
                    final StoredBoard storedBoard = (StoredBoard) obj;
                    final RecordId plainModel = AppUtilsKt.toPlainModel(storedBoard);
                    final VersionNumber version = boardSyncManager.boardStore.get(plainModel).version;
                    final long number = (version != null) ? version.number : 0L;
                    if (Checks.compare(duration, number) > 0) {
                        ((ArrayList)this.extra).add(AppUtilsKt.toPlainModel(storedBoard));
                    }
                    return yd.i_2.a;
                }
                case 3:
                case 4: {
                    this.dispatch((List)obj, (Error)obj2);
                    return yd.i_2.a;
                }
                default: {
                    // Stores the two lists on the ExportState first, then, if a NavDrawer listens,
                    // reloads its board and command adapters from the drawer's own purchases
                    // state.
                    final ExportState holder = (ExportState) this.target;
                    holder.items = (ArrayList) this.source;
                    holder.commands = (ArrayList) this.extra;
                    final NavDrawer listener = holder.listener;
                    if (listener != null) {
                        final NavDrawer drawer = (NavDrawer) listener;
                        final ExportState state = drawer.purchases;
                        final List boards = (List) state.items;
                        final BoardListController boardList = drawer.boards;
                        Checks.checkNotNullParameter(boards, "list");
                        final BoardListAdapter boardAdapter = boardList.adapter;
                        final ArrayList boardItems = boardAdapter.items;
                        // Clearing before addAll replaces the adapter contents instead of
                        // appending.
                        boardItems.clear();
                        boardItems.addAll((Collection) boards);
                        boardAdapter.refresh();
                        final List commands = (List) state.commands;
                        final TimerController commandList = drawer.commands;
                        Checks.checkNotNullParameter(commands, "list");
                        final CommandListAdapter commandAdapter = (CommandListAdapter) commandList.data;
                        final ArrayList commandItems = commandAdapter.commands;
                        commandItems.clear();
                        commandItems.addAll((Collection) commands);
                        commandAdapter.refresh();
                        final Context stateContext = (Context) state.context;
                        Checks.checkNotNullParameter(stateContext, "context");
                        final boolean premium = AppUtilsKt.isPurchased(stateContext);
                        final MainActivity activity = drawer.activity;
                        final TextView titleView = drawer.editButton;
                        int resourceId;
                        // The edit button uses the primary content color when purchased and the
                        // promotion color otherwise; if the theme attribute names no resource, its
                        // raw data is used instead.
                        if (premium) {
                            Checks.checkNotNullParameter(activity, "context");
                            final TypedValue value = new TypedValue();
                            activity.getTheme().resolveAttribute(R.attr.app_contentPrimary, value, true);
                            resourceId = value.resourceId;
                            if (resourceId == 0) {
                                resourceId = value.data;
                            }
                        }
                        else {
                            Checks.checkNotNullParameter(activity, "context");
                            final TypedValue value = new TypedValue();
                            activity.getTheme().resolveAttribute(R.attr.app_contentPromotion, value, true);
                            resourceId = value.resourceId;
                            if (resourceId == 0) {
                                resourceId = value.data;
                            }
                        }
                        titleView.setTextColor(ImageHolder.getColor(activity, resourceId));
                        // Runs last, after both adapters hold the new lists, so button states and
                        // the selected command are computed against them.
                        drawer.updateButtons();
                        drawer.selectCommand(activity.getScreenState());
                    }
                    return yd.i_2.a;
                }
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged, without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as-is; the declared
        // RuntimeException return only lets callers write throw.
        throw (T) thrown;
    }
}
