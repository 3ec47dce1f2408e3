/*
 * One callback class whose switchId picks among operations keyed by a single RecordId: deleting
 * records, editing the stored board state, lookups, SQL filters and share-button updates.
 * Repository kinds take a RecordRepository, work through its adapter or its current record, and
 * save what they change. Filter kinds build an equality condition on the id's raw value. Kinds 3
 * to 5 update a ShareButton only when it shows this board. Kind 11 uses a kind-10 copy as the
 * predicate that matches references to the id.
 */
package app.desktop;

import app.datastore.DeferredAction;
import app.board.Boards;
import app.helpers.AppUtilsKt;
import app.links.StoredBoard;
import app.chart2.ChartPoint;
import util.Checks;
import collections.EmptyItems;
import app.schedule.EventData;
import app.schedule.EventModel;
import functions.Consumer;
import events.Instance;
import app.prefs.EventKeys;
import app.prefs.StartKeys;
import lambdas.BaseCallback;
import predicates.FilterAction;
import data.query.SqlExpression;
import data.query.Conditions;
import records.RecordId;
import records.RecordRef;
import results.Done;
import app.board3.ShareButton;
import app.model.DefaultTagSet;
import functions.Action;

import java.util.List;

public final class RecordAction extends BaseCallback implements Consumer {

    /**
     * Fixed at construction; kinds above 13 fall to invoke's default and run the non-zero branch
     * of handleRecord.
     */
    public final int switchId;

    public final RecordId recordId;

    public RecordAction(RecordId recordId, int id) {
        super(1);
        this.switchId = id;

        this.recordId = recordId;
    }

    public final Boolean handleRecord(RecordRepository repository) {
        switch (this.switchId) {
            case 0:
                Checks.checkParameter(repository, "it");
                Checks.checkParameter(recordId, "recordId");
                // Kind 0 deletes through the adapter and purges stale records only after a
                // successful delete of a supported model; a failed delete returns false and
                // changes nothing else.
                boolean success = repository.adapter.deleteRecord(recordId);
                if (success && RecordRepository.isSupportedModel(recordId.getFirstPart())) {
                    repository.deleteStaleRecords();
                }
                return Boolean.valueOf(success);
            default:
                Checks.checkParameter(repository, "it");
                // Other kinds edit the current stored board state: a kind-3 DeferredAction
                // carrying a reference to the id is executed on it, then the state is saved; the
                // current record must exist.
                Boards p2 = (Boards) repository.getCurrentRecord();
                Checks.checkNotNull(p2);
                // A null id is allowed here and becomes a null reference in the DeferredAction.
                RecordRef p3Ref = null;
                if (recordId != null) {
                    p3Ref = new RecordRef(recordId);
                }
                ((DefaultTagSet) p2).execute(new DeferredAction(
                        p2,
                        3,
                        p3Ref));
                repository.saveRecord(p2);
                return true;
        }
    }

    public final SqlExpression setWhere(
            Conditions cond
    ) {
        // Kinds 2, 6 and 12, and any other kind reaching setWhere, match the start-event column
        // against the id's raw value; only kind 8 matches the start key.
        switch (this.switchId) {
            case 2:
                Checks.checkParameter(cond, "$this$setWhere");
                return Conditions.equalTo(EventKeys.startEvent, recordId.rawValue);
            case 6:
                Checks.checkParameter(cond, "$this$setWhere");
                return Conditions.equalTo(EventKeys.startEvent, recordId.rawValue);
            case 8:
                Checks.checkParameter(cond, "$this$setWhere");
                return Conditions.equalTo(StartKeys.startKey, recordId.rawValue);
            default:
                Checks.checkParameter(cond, "$this$setWhere");
                return Conditions.equalTo(EventKeys.startEvent, recordId.rawValue);
        }
    }

    public final void applyBoard(
            ShareButton share
    ) {
        switch (this.switchId) {
            case 3:
                Checks.checkParameter(share, "it");
                ShareButton upShare = (ShareButton) share;
                Checks.checkParameter(recordId, "boardID");
                // Kind 3 only redraws the icon of a button that shows this board and leaves its
                // highlight unchanged.
                if (Checks.areEqual(recordId, upShare.board)) {
                    upShare.updateIcon();
                }
                return;
            case 4:
                Checks.checkParameter(share, "it");
                ShareButton loadedShare = (ShareButton) share;
                Checks.checkParameter(recordId, "boardID");
                if (Checks.areEqual(recordId, loadedShare.board)) {
                    // Kind 4 clears the highlight before redrawing, so the icon shows the new
                    // state.
                    loadedShare.highlighted = false;
                    loadedShare.updateIcon();
                }
                return;
            default:
                Checks.checkParameter(share, "it");
                ShareButton foundShare = (ShareButton) share;
                Checks.checkParameter(recordId, "boardID");
                if (Checks.areEqual(recordId, foundShare.board)) {
                    // Kind 5, the default branch, sets the highlight before redrawing.
                    foundShare.highlighted = true;
                    foundShare.updateIcon();
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                return handleRecord((RecordRepository) obj);
            case 1: {
                RecordRepository repository = (RecordRepository) obj;
                Checks.checkParameter(repository, "it");
                return repository.findRecord(recordId);
            }
            case 2:
                return setWhere((Conditions) obj);
            case 3:
                applyBoard((ShareButton) obj);
                return Done.INSTANCE;
            case 4:
                applyBoard((ShareButton) obj);
                return Done.INSTANCE;
            case 5:
                applyBoard((ShareButton) obj);
                return Done.INSTANCE;
            case 6:
                return setWhere((Conditions) obj);
            case 7: {
                RecordRepository repository = (RecordRepository) obj;
                Checks.checkParameter(repository, "it");
                // Returns null when the alert is missing, but an empty list when the alert exists
                // with no rules, so the two cases stay distinct.
                Instance alert = (Instance) repository.findRecord(recordId);
                Object rules = null;
                if (alert != null) {
                    List alertRules = ((EventData) ((EventModel) alert).entity).rules;
                    rules = alertRules == null ? EmptyItems.INSTANCE : alertRules;
                }
                return rules;
            }
            case 8:
                return setWhere((Conditions) obj);
            case 9: {
                RecordRepository repository = (RecordRepository) obj;
                Checks.checkParameter(repository, "it");
                StoredBoard board = repository.findByInstId(recordId);
                // Kind 9 maps an instrument id to the id of the board that holds it, or null when
                // no board is found.
                return board != null ? AppUtilsKt.recordIdOf((ChartPoint) board) : null;
            }
            case 10: {
                RecordRef ref = (RecordRef) obj;
                Checks.checkParameter(ref, "it");
                // Kind 10 is the predicate kind 11 uses: true when a reference points at this id.
                return Checks.areEqual(ref.recordId, this.recordId);
            }
            case 11: {
                RecordRepository a = (RecordRepository) obj;
                Checks.checkParameter(a, "a");
                Boards p2 = (Boards) a.getCurrentRecord();
                Checks.checkNotNull(p2);
                // Applies kind-2 FilterAction with the kind-10 predicate to the primary tags, then
                // saves the state before any instrument is deleted.
                RecordAction sameRecord = new RecordAction(this.recordId, 10);
                ((DefaultTagSet) p2).primaryTags.modify(new FilterAction(2, sameRecord));
                a.saveRecord(p2);
                StoredBoard board = (StoredBoard) a.findRecord(recordId);
                if (board != null) {
                    Iterable boards = ((ChartPoint) board).getBoards();
                    if (boards != null) {
                        // Each linked instrument is deleted through the adapter with the same
                        // stale-record purge as kind 0; this branch never deletes the board record
                        // itself.
                        for (RecordRef link : (Iterable<RecordRef>) boards) {
                            Checks.checkParameter(link, "link");
                            boolean success = a.adapter.deleteRecord(link.recordId);
                            if (success && RecordRepository.isSupportedModel(link.recordId.getFirstPart())) {
                                a.deleteStaleRecords();
                            }
                        }
                        return Done.INSTANCE;
                    }
                }
                // Null means the board or its reference list was missing; the tag change above has
                // already been saved by then.
                return null;
            }
            case 12:
                return setWhere((Conditions) obj);
            case 13: {
                RecordRepository repository = (RecordRepository) obj;
                Checks.checkParameter(repository, "it");
                Checks.checkParameter(recordId, "id");
                // Kind 13 returns the id's position as the adapter reports it.
                return repository.adapter.indexOf(recordId);
            }
            default:
                return handleRecord((RecordRepository) obj);
        }
    }

}
