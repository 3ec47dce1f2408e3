/*
 * Copies an editor's answer back into the interval entry activity, but only when the editor
 * finished with -1. Tag 0 writes the note text into noteView. Every other tag is read as the alert
 * editor and sets alertView.
 */
package interval;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.callback.AlertConfig;

import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity;

import compat.ActionFactory;

/**
 * Answers of the editors the interval entry editor opens. Tag 0: the note editor, whose text
 * ("cn20") replaces the note (a missing text clears it). Tag 1: the alert editor, whose alert
 * ("st8c") replaces the finish alert. A cancelled editor changes nothing.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MTIntervalTimerEntryActivity activity;
    public final int tag;

    public ResultHandler(MTIntervalTimerEntryActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK.
        if (result.getResultCode() != -1) {
            return;
        }
        Intent data = result.getData();
        switch (this.tag) {
            case 0: {
                // Missing data and a missing text both become an empty note, so the note is
                // cleared rather than left as it was.
                String note = data != null ? data.getStringExtra("cn20") : null;
                activity.noteView.updateText(note != null ? note : "", true);
                return;
            }
            default: {
                // Each step may give null, and any missing part leaves the alert as it was.
                Bundle extras = data != null ? data.getExtras() : null;
                AlertConfig alert = extras != null ? (AlertConfig) ActionFactory.getParcelable(extras, "st8c", AlertConfig.class) : null;
                if (alert != null) {
                    activity.alertView.setAlert(alert, true);
                }
                return;
            }
        }
    }
}
