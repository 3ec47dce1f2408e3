/*
 * Gives RecordRef and the record operations the RecordId of any object that exposes one.
 */
package records;

public interface RecordIdHolder {
    RecordId getRecordId();
}
