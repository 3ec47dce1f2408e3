/*
 * Turns one RecordSequence of changes into work for each target, with switchId choosing what each
 * invoke call does. Kind 1 takes a DesktopManager and builds a kind-0 copy that hands the sequence
 * to every registered ChangeListener. Kind 3 does the same fan-out over a HistoryManager's
 * scheduler with a kind-2 copy. Any other kind takes a RecordRepository and reduces the changes to
 * the set of record ids they touch.
 */
package app.desktop;

import app.helpers.AppUtilsKt;
import app.store.HistoryManager;
import app.change.ChangeRecord;
import app.change.RecordSequence;
import app.links.StoredBoard;
import app.chart2.ChartPoint;
import util.Checks;
import lists.ArrayHelpers;
import functions.Consumer;
import lambdas.BaseCallback;
import records.ConstantStrings;
import records.RecordId;
import results.Done;

import java.util.HashSet;
import java.util.Set;

public final class ChangeSetBuilder extends BaseCallback implements Consumer {

    /**
     * Fixed at construction, so one instance has one role; kinds above 3 all take the repository
     * branch.
     */
    public final int switchId;

    public final RecordSequence changes;

    public ChangeSetBuilder(RecordSequence changes, int id) {
        super(1);
        this.switchId = id;

        this.changes = changes;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                ChangeListener listener = (ChangeListener) obj;
                Checks.checkParameter(listener, "it");
                listener.onChanges(changes);
                return Done.INSTANCE;
            case 1:
                Checks.checkParameter((DesktopManager) obj, "it");
                Checks.checkParameter(changes, "changes");
                // A separate builder that shares the same sequence is needed because forEach calls
                // a one-argument Consumer for each listener.
                ChangeSetBuilder task = new ChangeSetBuilder(changes, 0);
                ((DesktopManager) obj).listeners.forEach(task);
                return Done.INSTANCE;
            case 2:
                androidx.activity.h_2.A(obj);
                Checks.checkParameter(null, "it");
                throw null;
            case 3:
                Checks.checkParameter((HistoryManager) obj, "it");
                Checks.checkParameter(changes, "changes");
                ChangeSetBuilder g = new ChangeSetBuilder(changes, 2);
                ((HistoryManager) obj).scheduler.forEach(g);
                return Done.INSTANCE;
            default:
                RecordRepository manager = (RecordRepository) obj;
                Checks.checkParameter(manager, "a");
                // A set, so several changes to the same record or to instruments of one board
                // yield a single id.
                Set<RecordId> records = new HashSet<>();
                for (ChangeRecord change : (Iterable<ChangeRecord>) changes) {
                    String rec = change.id.getFirstPart();
                    Checks.checkParameter(rec, "model");
                    // Models in firstGroup add their own id; models in secondGroup add the id of
                    // the board that holds them; changes to models in neither group are dropped.
                    if (ArrayHelpers.contains(ConstantStrings.firstGroup, rec)) {
                        records.add(change.id);
                        continue;
                    } else if (ArrayHelpers.contains(ConstantStrings.secondGroup, rec)) {
                        StoredBoard snapshot = manager.findByInstId(change.id);
                        // An instrument for which no owning board is found contributes nothing.
                        if (snapshot == null) {
                            continue;

                        }
                        RecordId bId = AppUtilsKt.recordIdOf((ChartPoint) snapshot);
                        records.add(bId);
                        continue;

                    }


                }
                return records;
        }
    }
}
