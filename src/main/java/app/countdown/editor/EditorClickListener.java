/*
 * Handles clicks on the editor rows by index. Branches 0 to 3 copy the current value of the icon,
 * time, alert or note row into an Intent and start it through the fragment launcher with the same
 * index, so the picked value comes back through EditorResultCallback. Any other index opens the
 * history screen, but only when a timer is bound.
 */
package app.countdown.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;
import com.priteria.multitimer.use.ui.insteditor.base.note.NoteActivity;
import com.priteria.multitimer.use.ui.insteditor.base.props.BigTextPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.countdown.TimeValueActivity;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import app.job.ArgsBuilder;
import timer.model2.TimerContract;
import util.Checks;
import app.widget2.WidgetUtils;

/**
 * One instance is created per clickable row in CountdownEditorFragment.U, and the index alone
 * chooses the behaviour.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final int index;
    public final CountdownEditorFragment fragment;

    public EditorClickListener(CountdownEditorFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
        case 0: {
            // Every branch begins the same way: it reads defaultIndex into a local and checks that
            // fragment is non-null.
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.u(), IconsActivity.class);
            MTNamePropertyView nview = fragment.nameView;
            if (nview == null) {
                Checks.throwUninitialized("mNameView");
                throw null;
            }
            // The icon picker receives the current name, not the current icon.
            intent.putExtra("e3vz", nview.getValue());
            fragment.iconLauncher.launch(intent);
            return;
        }
        case 1: {
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.u(), TimeValueActivity.class);
            CustomPropertyView cview = fragment.timeView;
            if (cview == null) {
                Checks.throwUninitialized("mTimeView");
                throw null;
            }
            // TimeValue implements Parcelable, so the current time, format and flag travel as one
            // extra under the same key that EditorResultCallback reads back.
            intent.putExtra("fvu9", (Parcelable) cview.getValue());
            fragment.timeLauncher.launch(intent);
            return;
        }
        case 2: {
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(fragment, "this$0");
            int alertIndex = AlertActivity.DEFAULT_VALUE;
            Context context = fragment.b0();
            String[] keys = new String[]{"sy0b", "ko1p", "n2eh"};
            MTAlertPropertyView mTAlertPropertyView = fragment.alertView;
            if (mTAlertPropertyView == null) {
                Checks.throwUninitialized("mAlertView");
                throw null;
            }
            // The alert Intent is built by WidgetUtils from a Context, a fixed array of three keys
            // and the current AlertConfig, not by a direct Intent constructor.
            Intent intent = WidgetUtils.createAlertIntent(context, keys, mTAlertPropertyView.getValue());
            fragment.alertLauncher.launch(intent);
            return;
        }
        case 3: {
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.u(), NoteActivity.class);
            BigTextPropertyView bigTextPropertyView = fragment.noteView;
            if (bigTextPropertyView == null) {
                Checks.throwUninitialized("mNoteView");
                throw null;
            }
            // The note text is sent under the same key that the note branch of
            // EditorResultCallback reads from the result.
            intent.putExtra("cn20", bigTextPropertyView.getValue());
            fragment.noteLauncher.launch(intent);
            return;
        }
        default: {
            int n = CountdownEditorFragment.defaultIndex;
            Checks.checkParameter(fragment, "this$0");
            // With no timer bound, the click does nothing; otherwise the history Intent carries
            // arguments built from the timer and is passed to h0, not to a launcher, so no result
            // is handled.
            TimerContract timerContract = fragment.timer;
            if (timerContract != null) {
                Intent intent = new Intent(fragment.u(), HistoryActivity.class);
                intent.putExtra("jl24", ArgsBuilder.build(fragment.b0(), timerContract));
                fragment.h0(intent);
            }
            return;
        }
        }
    }
}
