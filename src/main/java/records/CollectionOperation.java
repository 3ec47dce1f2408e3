/*
 * Bundles four collection actions run through k, chosen by kind: 0 appends a RecordRef per element
 * to a list, 1 replaces a list's contents with the collection, and 2 saves qualifying resolved
 * records. Any other value replaces the current record's primary tags under a condition and saves
 * that record. Kinds 0 and 1 go through applyTo and return whether the list changed.
 */
package records;

import app.board.Boards;
import events.Flags;
import app.desktop.RecordRepository;
import app.model.DefaultTagSet;

import ie.l_2;

import je.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionOperation extends h_2 implements l_2 {
    public final int kind;
    public final Collection records;

    public CollectionOperation(int kind, Collection collection) {
        super(1);
        this.kind = kind;
        this.records = collection;
    }

    /**
     * For kind 0 the elements must be RecordIdHolder, or the cast throws ClassCastException; both
     * branches return false when the collection is empty, since addAll then adds nothing.
     */
    public final Boolean applyTo(ArrayList arrayList) {
        int kind = this.kind;
        Collection collection = this.records;
        switch (kind) {
            case 0:
                x7.a_2.j(arrayList, "l");
                Iterable iterable = (Iterable) collection;
                ArrayList refs = new ArrayList(zd.j_2.r1(iterable));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    refs.add(new RecordRef((RecordIdHolder) it.next()));
                }
                return Boolean.valueOf(arrayList.addAll(refs));
            default:
                x7.a_2.j(arrayList, "it");
                arrayList.clear();
                return Boolean.valueOf(arrayList.addAll(collection));
        }
    }

    @Override
    public final Object k(Object obj) {
        int kind = this.kind;
        Collection collection = this.records;
        switch (kind) {
            case 0:
                return applyTo((ArrayList) obj);
            case 1:
                return applyTo((ArrayList) obj);
            case 2:
                // Saves every resolved record whose three flags are all set.
                RecordRepository recordRepository = (RecordRepository) obj;
                x7.a_2.j(recordRepository, "it");
                // Each element must be a RecordId; ids that resolve to anything other than Flags,
                // a null result included, are skipped.
                for (RecordId recordId : (Collection<RecordId>) collection) {
                    // The ids are the finished instruments' (Flags are timers, not boards).
                    RecordIdHolder boards = recordRepository.resolveRecord(recordId);
                    if (!(boards instanceof Flags)) {
                        continue;
                    }
                    Flags flags = (Flags) boards;
                    if (flags.isPaused() && flags.isAttached() && flags.isReady()) {
                        recordRepository.saveRecord(boards);
                    }
                }
                return yd.i_2.a;
            default:
                // Replaces the current model's primary tags when the collection covers all of them, then saves it.
                RecordRepository currentRepository = (RecordRepository) obj;
                x7.a_2.j(currentRepository, "a");
                DefaultTagSet current = currentRepository.getCurrentRecord();
                x7.a_2.g(current);
                CachedList cachedList = ((DefaultTagSet) current).primaryTags;
                ArrayList list = cachedList.getList();
                // The check runs against a copy of the current tags; example: tags [a, b] with
                // collection [a, b, c] are replaced by [a, b, c], while collection [a] leaves them
                // unchanged. An empty tag list always passes.
                if (collection.containsAll(new ArrayList(list))) {
                    cachedList.modify(new CollectionOperation(1, collection));
                }
                // Runs whether or not the tags were replaced.
                currentRepository.saveRecord(current);
                return Boolean.TRUE;
        }
    }
}
