/*
 * Holds two cached tag lists plus the ModelState kept in entity, and clears record sources when
 * activated. Each list is built with an OwnerIndex that points back to this set, index 0 for
 * primary and 1 for secondary. clone copies only the state through ModelState.clone; the new set
 * builds its own fresh cached lists.
 */
package app.model;

import app.board.Boards;

import app.helpers.AppUtilsKt;

import records.CachedList;
import records.RecordId;
import records.RecordRef;

import model.TransactionalEntity;

import java.util.Iterator;

/**
 * Default tag set
 */
public final class DefaultTagSet extends TransactionalEntity implements Boards {

    public final CachedList primaryTags = new CachedList(new OwnerIndex(this, 0));
    public final CachedList secondaryTags = new CachedList(new OwnerIndex(this, 1));

    public DefaultTagSet(ModelState model) {
        super(model);
    }

    @Override
    public final Object clone() {
        return new DefaultTagSet(((ModelState) entity).clone());
    }

    @Override
    public final RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }

    // Detaches every tag record from its source.
    @Override
    public final void onActivate() {
        Iterator tags = primaryTags.iterator();
        while (tags.hasNext()) {
            RecordRef model = (RecordRef) tags.next();
            model.source = null;
        }

        tags = secondaryTags.iterator();
        while (tags.hasNext()) {
            RecordRef model1 = (RecordRef) tags.next();
            model1.source = null;
        }

        // The pending tag is kept in the model state rather than in either list, so it is cleared
        // on its own; it may be null.
        RecordRef pendingTag = ((ModelState) entity).pendingTag;
        if (pendingTag != null) {
            pendingTag.source = null;
        }
    }

    @Override
    public final String toString() {
        return DefaultTagSet.class.getSimpleName().concat("(default)");
    }
}
