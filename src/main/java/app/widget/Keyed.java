/*
 * Gives each checklist row a RecordId key for selection comparisons.
 */
package app.widget;

import records.RecordId;

public interface Keyed {

    RecordId getKey();
}
