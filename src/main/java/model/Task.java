/*
 * Base for tasks that carry a lazily assigned string id and a timestamp. Subclasses supply getType
 * and bindTo, and createInfo combines the type and the id into a RecordId through EnumRegistry.
 */
package model;

import android.os.Parcelable;

import util.Checks;
import registry.EnumRegistry;
import records.RecordId;

import java.util.UUID;

public abstract class Task {

    public String id;
    public long timestamp = 0L;

    /**
     * Copies only id and timestamp; target must be a Task or the cast throws.
     */
    public void copyTo(Object target) {
        Task newTask = (Task) target;
        newTask.id = this.id;
        newTask.timestamp = this.timestamp;
    }

    public abstract void bindTo(TaskHolder holder);

    /** Returns the id, generating and keeping a random one on first use. */
    public final String getOrCreateId() {
        String newId = this.id;
        if (newId == null) {
            newId = UUID.randomUUID().toString();
            Checks.checkExpressionNotNull(newId, "toString(...)");
        }
        if (this.id == null) {
            this.id = newId;
        }
        return newId;
    }

    public abstract String getType();

    public final RecordId createInfo() {
        Parcelable.Creator<RecordId> creator = RecordId.CREATOR;
        // Assigns the id if it is still null, so repeated calls yield RecordIds with the same id.
        return EnumRegistry.createRecordId(getType(), getOrCreateId());
    }
}
