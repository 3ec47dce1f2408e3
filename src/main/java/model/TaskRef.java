/*
 * Reference to a task by RecordId. Equality and hashing use only value, so two refs with equal ids
 * are equal whatever task they hold.
 */
package model;

import util.Checks;
import registry.EnumRegistry;
import registry.Registry;
import records.RecordId;
import records.RecordRef;

public final class TaskRef {

    public final static EnumRegistry creator = new EnumRegistry(14, 0);
    public final static Registry converter = new Registry(0);
    public Task task;
    public RecordId value;

    public final RecordRef toPayload () {
        return new RecordRef(value);
    }

    @Override
    public boolean equals(Object task) {
        if ( !(task instanceof TaskRef)) {
            return false;
        }
        RecordId other = ((TaskRef) task).value;
        return Checks.areEqual(this.value, other);
    }

    @Override
    public int hashCode() {
        // Dereferences value.rawValue, so value must be set before a ref is hashed.
        return this.value.rawValue.hashCode();
    }
}
