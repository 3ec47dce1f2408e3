/*
 * Implementations return the record id of their image through toImage.
 */
package app.model2;

import records.RecordId;

/**
 * What a widget item shows: an instrument, with the id of its image.
 */
public interface Result {
    RecordId toImage();
}
