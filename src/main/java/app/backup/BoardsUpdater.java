/*
 * Writes a chosen list of boards into the current record's primary tags and saves the record,
 * returning TRUE. It returns FALSE without changing anything when there is no current record. With
 * remove set, the existing tags are cleared first so that the list replaces them; otherwise the
 * list is applied to the existing tags without clearing.
 */
package app.backup;

import app.board.Boards;

import app.desktop.RecordRepository;

import model.TransactionalEntity;

import functions.Consumer;

import lambdas.BaseCallback;

import records.CachedList;
import records.CollectionOperation;
import records.ListOperation;

import util.Checks;

import java.util.List;

public final class BoardsUpdater extends BaseCallback implements Consumer {
    public final boolean remove;
    public final List boards;

    public BoardsUpdater(List list, boolean z) {
        super(1);
        this.remove = z;
        this.boards = list;
    }

    @Override
    public final Object invoke(Object obj) {
        RecordRepository recordRepository = (RecordRepository) obj;
        Checks.checkParameter(recordRepository, "a");
        TransactionalEntity record = recordRepository.getCurrentRecord();
        if (record == null) {
            return Boolean.FALSE;
        }
        if (this.remove) {
            CachedList list = ((app.model.DefaultTagSet) record).primaryTags;
            // Clearing must run before the list is applied; in the other order the new boards
            // would be wiped.
            list.modify(ListOperation.clearer);
        }
        CachedList list2 = ((app.model.DefaultTagSet) record).primaryTags;
        Checks.checkParameter(this.boards, "list");
        list2.modify(new CollectionOperation(0, this.boards));
        // One save after both modifications persists the clear and the insert together.
        recordRepository.saveRecord((records.RecordIdHolder) record);
        return Boolean.TRUE;
    }
}
