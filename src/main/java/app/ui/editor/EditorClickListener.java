/*
 * Click handler for the stopwatch editor, whose mode picks the action. Mode 0 starts the icon
 * picker through the owner's editorLauncher and passes the current name. Any other mode opens the
 * history of the owner's bound timer, and that click is ignored while no timer is bound.
 */
package app.ui.editor;

import android.content.Intent;
import android.view.View;

import app.job.ArgsBuilder;
import util.Checks;
import app.work.WorkStateContract;

import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

public final class EditorClickListener implements View.OnClickListener {
    public final StopwatchEditorFragment owner;
    
    /**
     * The editor passes 0 for the icon view and 1 for the history view, and every non-zero value
     * behaves like 1.
     */
    public final int mode;
    
    public EditorClickListener(StopwatchEditorFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override public void onClick(View view) {
        switch (mode) {
            case 0: {
                StopwatchEditorFragment parent = owner;
                int defaultRequestCode = StopwatchEditorFragment.DEFAULT_REQUEST_CODE;
                Checks.checkNotNullParameter(parent, "this$0");
                
                Intent launchIntent = new Intent(parent.u(), IconsActivity.class);
                MTNamePropertyView nameView = parent.nameView;
                // This is the name field's current value, which may be an unsaved edit.
                launchIntent.putExtra("e3vz", nameView
                    .getValue());
                // Using the fragment's launcher means the picker's result goes to the
                // ResultCallback registered with it.
                parent.editorLauncher.a(launchIntent);
                return;
            }
            default: {
                StopwatchEditorFragment parent = owner;
                int defaultRequestCode = StopwatchEditorFragment.DEFAULT_REQUEST_CODE;
                Checks.checkNotNullParameter(parent, "this$0");
                
                WorkStateContract timer = parent.timer;
                // A history click before any timer is bound does nothing.
                if (timer == null) return;
    
                Intent launchIntent = new Intent(parent.u(), HistoryActivity.class);
                // The extra carries what ArgsBuilder.buildArgs builds from the bound timer.
                launchIntent.putExtra("jl24", ArgsBuilder.buildArgs(parent.b0(), timer));
                parent.h0(launchIntent);
                return;
            }
        }
    }
}
