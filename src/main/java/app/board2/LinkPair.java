/*
 * An immutable pair of two record references, first and second, both annotated as non-null.
 */
package app.board2;

import androidx.annotation.NonNull;

import records.RecordRef;

public final class LinkPair {

    public final RecordRef first;
    public final RecordRef second;

    public LinkPair(@NonNull RecordRef first, @NonNull RecordRef second) {
        this.first = first;
        this.second = second;
    }
}
