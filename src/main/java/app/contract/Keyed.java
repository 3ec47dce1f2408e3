/*
 * Contract for objects that expose a string key alongside their record id.
 */
package app.contract;

import records.RecordIdHolder;

public interface Keyed extends RecordIdHolder {
   String getKey();
}
