/*
 * Keeps a working copy of one of an owner's two lists. On its first call, getList copies either
 * items (arg 0) or extras (any other arg) from the owner's ModelState. modify lets a consumer
 * change that copy in place, then hands the same list to the owner through applyChange with a
 * FieldSetter. Until modify runs, later changes to the owner's lists are not seen here.
 */
package records;

import app.model.DefaultTagSet;
import app.model.FieldSetter;
import app.model.ModelState;
import app.model.OwnerIndex;

import ie.l_2;

import model.TransactionalEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CachedList implements Iterable {
    /**
     * Null until the first getList; after that, getList, modify and iterator all share this one
     * list.
     */
    public ArrayList cachedList;
    public final RecordSource source;

    public CachedList(OwnerIndex ownerIndex) {
        this.source = ownerIndex;
    }

    /**
     * Copies the owner's list on first use and keeps that copy.
     */
    public final ArrayList getList() {
        ArrayList arrayList;
        List values;
        ArrayList cached = this.cachedList;
        if (cached == null) {
            OwnerIndex ownerIndex = (OwnerIndex) this.source;
            int index = ownerIndex.arg;
            TransactionalEntity transactionalEntity = ownerIndex.owner;
            switch (index) {
                case 0:
                    values = ((ModelState) transactionalEntity.entity).items;
                    break;
                default:
                    values = ((ModelState) transactionalEntity.entity).extras;
                    break;
            }
            arrayList = new ArrayList(values);
        } else {
            arrayList = cached;
        }
        // Stores a newly made copy; when a cache already existed, this check leaves it untouched.
        if (this.cachedList == null) {
            this.cachedList = arrayList;
        }
        return arrayList;
    }

    /**
     * Runs {@code consumer} on the list and writes the list back to its owner.
     */
    public final Object modify(l_2 consumer) {
        ArrayList list = getList();
        Object result = consumer.k(list);
        this.cachedList = list;
        OwnerIndex ownerIndex = (OwnerIndex) this.source;
        int index = ownerIndex.arg;
        DefaultTagSet defaultTagSet = ownerIndex.owner;
        switch (index) {
            case 0:
                defaultTagSet.applyChange(new FieldSetter(defaultTagSet, list, 0));
                break;
            default:
                defaultTagSet.applyChange(new FieldSetter(defaultTagSet, list, 1));
                break;
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        // Iterates the shared cache, so a modify that adds or removes elements mid-loop may make
        // the iterator throw ConcurrentModificationException.
        return getList().iterator();
    }
}
