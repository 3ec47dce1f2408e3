/*
 * A one-argument callback whose two captured values are read according to its kind when it is
 * invoked. The argument is the object the caller supplies: an event listener for kind 3, or the
 * record repository on the other path. The caller gets back either Kotlin's Unit or the list of
 * changed board ids.
 */
package requests;

import java.util.ArrayList;
import java.util.List;

import app.desktop.RecordRepository;
import app.events2.EventListener;
import app.flag.BooleanHolder;
import app.remote.ResultDispatcher;
import functions.Consumer;
import kotlin.Unit;
import lambdas.BaseCallback;
import records.RecordId;
import timer.model.Event;
import util.Checks;

/**
 * One-argument request whose kind picks what it does with its two captured values. Kind 3 hands a
 * scheduled event for an object id to an event listener. Kind 12 runs on the desktop's record
 * repository and collects the shared boards whose content is newer than their synced version.
 */
public final class RecordViewRequest extends BaseCallback implements Consumer {

    public final int kind;
    public final Object first;
    public final Object second;

    public RecordViewRequest(Object first, int kind, Object second) {
        // The one passed to the base class is this callback's argument count.
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // Only kind 3 is tested, so every other kind, 12 included, takes the repository path.
        switch (kind) {
            case 3: {
                // first is the object id, second the event that fired for it.
                EventListener listener = (EventListener) arg;
                // The argument is null-checked under the name "it" before the casts of first and
                // second are used.
                Checks.checkParameter(listener, "it");
                listener.onObjectChanged((RecordId) first, (Event) second);
                return Unit.INSTANCE;
            }
            default: {
                // first holds the links of the boards with a stored sync state, second the
                // BoardSyncManager. ResultDispatcher variant 2 adds the id of every board whose
                // content changed since its synced version to the list that is returned.
                RecordRepository repository = (RecordRepository) arg;
                Checks.checkParameter(repository, "it");
                // The list starts empty; the dispatcher fills it while mapLinks walks the links,
                // and the same list is handed back.
                ArrayList changed = new ArrayList();
                repository.mapLinks((List) first, new BooleanHolder(false),
                        new ResultDispatcher(second, repository, changed, 2));
                return changed;
            }
        }
    }
}
