/*
 * onObjectLoaded hands over the record holder; onTimerDeleted carries nothing, since no record
 * remains.
 */
package app.objectview;

import records.RecordIdHolder;

/**
 * Told by a TimerChangeBinder about the record it follows: a fresh copy after a change, or its
 * deletion.
 */
public interface TimerDeletionListener {
    void onObjectLoaded(RecordIdHolder holder);

    void onTimerDeleted();
}
