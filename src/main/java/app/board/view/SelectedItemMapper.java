/*
 * A shared function with no state, exposed as INSTANCE, that maps a repository to the primaryTags
 * of its current record, or to null when there is no current record. The cast assumes the current
 * record is a Boards that is also a DefaultTagSet.
 */
package app.board.view;

import app.board.Boards;
import app.desktop.RecordRepository;
import app.model.DefaultTagSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import util.Checks;

public final class SelectedItemMapper extends Lambda<Object> implements Function1<RecordRepository, Object> {
    public final static SelectedItemMapper INSTANCE = new SelectedItemMapper(1);

    public SelectedItemMapper(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(RecordRepository it) {
        Checks.checkNotNullParameter(it, "it");
        Boards state = (Boards) it.getCurrentRecord();
        return state != null ? ((DefaultTagSet) state).primaryTags : null;
    }
}
