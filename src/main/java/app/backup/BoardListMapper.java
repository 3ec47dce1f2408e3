/*
 * Builds the board list for the repository's current record. Each primary tag is resolved to a
 * stored board and turned into a BoardNode holding the board's plain-model id and name. The result
 * is null when there is no current record, so callers must tell null apart from an empty list.
 */
package app.backup;

import app.board.Boards;

import app.desktop.RecordRepository;

import app.helpers.AppUtilsKt;

import app.links.StoredBoard;

import model.TransactionalEntity;

import functions.Consumer;


import lambdas.BaseCallback;

import records.RecordRef;

import util.Checks;

import java.util.ArrayList;

public final class BoardListMapper extends BaseCallback implements Consumer {
    public static final BoardListMapper INSTANCE = new BoardListMapper(1);

    @Override
    public final Object invoke(Object a) {
        RecordRepository recordRepository = (RecordRepository) a;
        Checks.checkParameter(recordRepository, "a");
        TransactionalEntity record = recordRepository.getCurrentRecord();
        ArrayList list = null;
        if (record != null) {
            list = new ArrayList();
            // The current record is treated as a DefaultTagSet so that its primary tags can be
            // read.
            for (RecordRef primaryTag : (Iterable<RecordRef>) ((app.model.DefaultTagSet) record).primaryTags) {
                StoredBoard storedBoard = (StoredBoard) recordRepository.resolveLink(primaryTag);
                // Tags that resolve to no board are skipped, so the result can be shorter than the
                // tag list, or empty.
                if (storedBoard == null) {
                    continue;
                }
                list.add(new BoardNode(AppUtilsKt.toPlainModel(storedBoard), storedBoard.getName()));
            }
        }
        return list;
    }

    public BoardListMapper(int i) {
        super(i);
    }
}
