/*
 * Query run against a RecordRepository for DesktopManager.observeBoard. It reads the entity stored
 * under RecordKeys.storageKey, wraps it as the board state, and follows the state's pending tag to
 * a ScheduleListener. The result is always a RecordSnapshot, whose sound is null when the entity,
 * the wrapped state or the pending tag is missing.
 */
package app.desktop;

import app.board.Boards;
import app.board.RecordKeys;
import app.events.ScheduleListener;
import util.Checks;
import functions.Consumer;
import lambdas.BaseCallback;
import records.RecordId;
import records.RecordRef;
import app.model.DefaultTagSet;
import app.model.ModelState;
import model.Task;

public final class RecordStateLoader extends BaseCallback implements Consumer {

    /**
     * The shared instance that observeBoard passes as its query.
     */
    public static final RecordStateLoader INSTANCE = new RecordStateLoader(1);

    public RecordStateLoader(int id) {
        super(id);
    }

    @Override
    public final Object invoke(Object obj) {
        RecordRepository repository = (RecordRepository) obj;
        Checks.checkParameter(repository, "it");
        RecordId recordId = RecordKeys.storageKey;
        Task entity = repository
                .adapter
                .getEntity(recordId);

        ScheduleListener resolvedSound = null;

        Boards notation = (Boards) (entity != null ? repository.wrapRecord(entity) : null);

        if (notation != null) {
            RecordRef boardLink = ((ModelState) ((DefaultTagSet) notation)
                    .entity)
                    .pendingTag;
            if (boardLink != null) {
                resolvedSound = (ScheduleListener)
                        repository.resolveLinkRecord(boardLink);
            }
        }

        return new RecordSnapshot(resolvedSound);
    }

}
