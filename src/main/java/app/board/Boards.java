/*
 * Marker record type exposing the RecordKeys singleton through an interface constant.
 */
package app.board;

import records.RecordIdHolder;

public interface Boards extends RecordIdHolder {

    RecordKeys instance = RecordKeys.INSTANCE;

}
