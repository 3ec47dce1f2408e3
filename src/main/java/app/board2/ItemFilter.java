/*
 * A function object whose behaviour is chosen by a mode, with a shared instance for each mode.
 * Modes 0 and 1 act on child views: one tests for InstrumentItemView and the other casts to it,
 * and BoardContainer.getAllItems uses the cast. Modes 2 and 3 take a RecordRepository and read the
 * primary tag list of its current record. Mode 2 maps that list through a dispatcher built on
 * DispatchLambda, and mode 3 returns its size. Both return null when there is no current record or
 * no tag list.
 */
package app.board2;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import app.board.Boards;
import app.desktop.RecordRepository;
import app.dispatch2.DispatchLambda;
import app.model.DefaultTagSet;
import app.subscription.LambdaDispatcher;
import functions.Consumer;
import lambdas.BaseCallback;
import records.CachedList;

public final class ItemFilter
extends BaseCallback
implements Consumer {

    public final static ItemFilter IS_INSTRUMENT = new ItemFilter(0);
    public final static ItemFilter AS_INSTRUMENT = new ItemFilter(1);

    public final static ItemFilter BOARD_ITEMS = new ItemFilter(2);
    public final static ItemFilter ITEM_COUNT = new ItemFilter(3);

    /**
     * Values 0 to 2 pick their own branch; any other value falls to the default branch and returns
     * the count.
     */
    public final int mode;

    public ItemFilter(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object invoke(@NonNull Object p1) {
        switch (mode) {
            case 0:
                View viewChild0 = (View) p1;
                return viewChild0 instanceof InstrumentItemView;

            case 1:
                View viewChild1 = (View) p1;
                // A child of any other View type makes this cast throw.
                return (InstrumentItemView) viewChild1;

            case 2:
                RecordRepository repository2 = (RecordRepository) p1;
                Boards board2 = repository2.getCurrentRecord();
                if (board2 == null) {
                    return null;
                }

                CachedList links2 = ((DefaultTagSet) board2).primaryTags;
                if (links2 == null) {
                    return null;
                }
                List list2 = links2.getList();

                // The repository is handed to the action, and the dispatcher applies it to the tag
                // list; whatever List it returns is the result.
                DispatchLambda action = new DispatchLambda(13, repository2);
                kotlin.jvm.functions.Function1 consumer = new LambdaDispatcher(1, action);

                List result = (List) consumer.invoke(list2);
                return result;

            default:
                RecordRepository repository3 = (RecordRepository) p1;
                Boards board3 = repository3.getCurrentRecord();
                if (board3 == null) {
                    return null;
                }

                CachedList links3 = ((DefaultTagSet) board3).primaryTags;
                if (links3 == null) {
                    return null;
                }
                List list3 = links3.getList();

                // count

                int result2 = Integer.valueOf(list3.size());
                return result2;
        }
    }
}
