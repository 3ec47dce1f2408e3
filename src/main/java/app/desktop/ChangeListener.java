/*
 * Callback that receives each batch of record changes DesktopManager fans out.
 */
package app.desktop;

import app.change.RecordSequence;

public interface ChangeListener {

    void onChanges(RecordSequence changes);

}
