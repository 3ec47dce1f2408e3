/*
 * Wraps a PairSetting as a keyed transactional entity whose key is the setting's second string.
 * clone wraps a clone of the setting, so the copy does not share it. toString prints the class
 * name, the entity id and that key.
 */
package settings;

import records.RecordId;

import app.helpers.AppUtilsKt;

import model.Task;
import model.TransactionalEntity;

import app.contract.Keyed;

public final class PairSettingNode extends TransactionalEntity implements Keyed {
    public PairSettingNode(Task entity) {
        super(entity);
    }

    @Override
    public final Object clone() {
        return new PairSettingNode(((PairSetting) entity).clone());
    }

    @Override
    public final RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }

    @Override
    public final String getKey() {
        return ((PairSetting) entity).second;
    }

    public String toString() {
        return PairSettingNode.class.getSimpleName() + "(id: " + entity.getOrCreateId() + ", name: " + getKey() + ')';
    }
}
