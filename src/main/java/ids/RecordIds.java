/*
 * Joins model and id with "/" to build a RecordId; create("task", "7") gives "task/7".
 */
package ids;

import records.RecordId;

/**
 * Builds record ids in their raw form "model/id", the form RecordId splits at the first "/".
 */
public final class RecordIds {
    private RecordIds() {
    }

    public static RecordId create(String model, String id) {
        return new RecordId(model + "/" + id);
    }
}
