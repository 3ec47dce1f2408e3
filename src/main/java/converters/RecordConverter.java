package converters;

import model.TaskRef;
import records.RecordRef;

/**
 * Turns a record reference into the TaskRef form that is written to storage. Only the id is kept;
 * TaskRef.toPayload turns it back into a RecordRef.
 */
public final class RecordConverter {
    private RecordConverter() {
    }

    public static TaskRef convert(RecordRef ref) {
        TaskRef taskRef = new TaskRef();
        taskRef.value = ref.recordId;
        return taskRef;
    }
}
