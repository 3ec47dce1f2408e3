/*
 * Opens the editor for the clicked row of the interval entry activity, chosen by kind. The repeats
 * dialog writes its answer straight back to repeatsView. The alert and note editors are launched
 * through the activity's launchers and answer later. Kinds other than 0 and 1 all open the note
 * editor.
 */
package interval;

import android.content.Intent;
import android.view.View;

import app.dialog.NumberDialogView;
import app.widget2.WidgetUtils;

import com.priteria.multitimer.use.ui.insteditor.base.note.NoteActivity;
import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity;

import functions.Consumer;
import kotlin.Unit;

/**
 * Clicks on the rows of the interval entry editor. Kind 0: the repeats, edited in a number dialog.
 * Kind 1: the finish alert, edited in the alert editor (its answer comes back to ResultHandler
 * tag 1). Kind 2: the note, edited in the note editor (its answer comes back to ResultHandler
 * tag 0).
 */
public final class ClickHandler implements View.OnClickListener {
    public final MTIntervalTimerEntryActivity activity;
    public final int kind;

    public ClickHandler(MTIntervalTimerEntryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Copied to a final local so the anonymous done listener below can capture it.
        final MTIntervalTimerEntryActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                NumberDialogView dialog = new NumberDialogView(activity);
                // The stored value must be a Number; the dialog starts from the current repeats.
                dialog.setValue(((Number) activity.repeatsView.getValue()).intValue());
                dialog.setOnDoneClickListener(new Consumer() {
                    @Override
                    public Object invoke(Object value) {
                        // The dialog's number is stored as an Integer, and returning Unit meets
                        // the Function1 contract that Consumer extends.
                        activity.repeatsView.setValue(Integer.valueOf(((Number) value).intValue()), true);
                        return Unit.INSTANCE;
                    }
                });
                dialog.show();
                return;
            }
            case 1: {
                // The current alert is passed in, so the alert editor opens on it.
                Intent intent = WidgetUtils.createAlertIntent(activity, new String[]{"sy0b", "ko1p", "n2eh"},
                        activity.alertView.getValue());
                activity.mAlertPickLauncher.launch(intent);
                return;
            }
            default: {
                Intent intent = new Intent(activity, NoteActivity.class);
                // ResultHandler tag 0 reads the edited text back under this same key.
                intent.putExtra("cn20", activity.noteView.getValue());
                activity.mColorPickLauncher.launch(intent);
                return;
            }
        }
    }
}
