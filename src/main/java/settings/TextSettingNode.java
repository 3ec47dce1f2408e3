/*
 * Wraps a TextSetting as a keyed transactional entity whose key is the setting's text. clone wraps
 * a clone of the setting rather than sharing it. toString prints TextSettingNode(id: <entity id>,
 * name: <text>).
 */
package settings;

import records.RecordId;

import app.helpers.AppUtilsKt;

import model.Task;
import model.TransactionalEntity;

import app.contract.Keyed;

public final class TextSettingNode extends TransactionalEntity implements Keyed {
    public TextSettingNode(Task entity) {
        super(entity);
    }

    @Override
    public final Object clone() {
        return new TextSettingNode(((TextSetting) entity).clone());
    }

    @Override
    public final RecordId getRecordId() {
        return AppUtilsKt.toPlainModel(this);
    }

    @Override
    public final String getKey() {
        return ((TextSetting) entity).text;
    }

    public String toString() {
        return TextSettingNode.class.getSimpleName() + "(id: " + entity.getOrCreateId() + ", name: " + getKey() + ')';
    }
}
