/*
 * Maps a RecordRef to the TaskRef stored in its place. It copies the id, and, when the ref's
 * source is a TransactionalEntity, the entity that source wraps.
 */
package converters;

import model.TaskRef;
import records.RecordRef;

/**
 * Turns a record reference into the TaskRef form that is written to storage: its id, and the
 * record it still carries, if any. TaskRef.toPayload turns it back into a RecordRef.
 */
public final class RecordConverter {
    private RecordConverter() {
    }

    public static TaskRef convert(RecordRef ref) {
        // For any other source task is not set here, so the holder carries only the id.
        TaskRef taskRef = new TaskRef();
        taskRef.value = ref.recordId;
        // A link that still carries its record (not stored yet) hands it on, so storing the
        // holder stores the record too.
        if (ref.source instanceof model.TransactionalEntity) {
            taskRef.task = ((model.TransactionalEntity) ref.source).entity;
        }
        return taskRef;
    }
}
