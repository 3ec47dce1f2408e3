/*
 * Refers to a record by its RecordId, optionally keeping the holder it came from; equality and
 * hashing use only the id.
 */
package records;

public final class RecordRef {
    public final RecordId recordId;
    /**
     * Null when built from a bare RecordId; it never affects equals or hashCode.
     */
    public RecordIdHolder source;

    public RecordRef(RecordIdHolder recordIdHolder) {
        x7.a_2.j(recordIdHolder, "obj");
        this.recordId = recordIdHolder.getRecordId();
        this.source = recordIdHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        boolean isRecordRef = obj instanceof RecordRef;
        if (isRecordRef) {
            RecordRef recordRef = isRecordRef ? (RecordRef) obj : null;
            equal = x7.a_2.b(this.recordId, (recordRef != null ? recordRef.recordId : null));
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Matches RecordId.hashCode, which also hashes the raw string, so equal ids give equal
        // hashes.
        return this.recordId.rawValue.hashCode();
    }

    public RecordRef(RecordId recordId) {
        x7.a_2.j(recordId, "recordId");
        this.recordId = recordId;
        this.source = null;
    }
}
