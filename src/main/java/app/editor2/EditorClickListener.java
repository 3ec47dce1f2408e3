/*
 * Handles the clickable rows of the quick-timer editor, chosen by index. Index 0 opens the icon
 * picker with the current name as an extra. Index 1 opens the alert picker with the current alert.
 * Any other index opens the history screen. The two picker intents go through the fragment's
 * launchers, and their results come back in EditorResultCallback.
 */
package app.editor2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import app.job.ArgsBuilder;
import app.progress.ProgressApi;
import app.widget2.WidgetUtils;

public final class EditorClickListener implements View.OnClickListener {
    public final int index;
    public final QuickTimerEditorFragment owner;

    public EditorClickListener(QuickTimerEditorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        QuickTimerEditorFragment fragment = this.owner;
        switch(this.index) {
            case 0: {
                Intent intent = new Intent(fragment.u(), IconsActivity.class);
                MTNamePropertyView property = fragment.nameView;
                intent.putExtra("e3vz", property.getValue());
                fragment.iconLauncher.a(intent);
                break;
            }
            case 1: {
                Context context = fragment.b0();
                // These three extra keys are passed to createAlertIntent together with the current
                // alert value.
                String[] keys = {"sy0b", "ko1p", "n2eh"};
                MTAlertPropertyView property2 = fragment.alertView;
                Intent builtIntent = WidgetUtils.createAlertIntent(context, keys, property2.getValue());
                fragment.alertLauncher.a(builtIntent);
                break;
            }
            default: {
                ProgressApi timerController = fragment.timer;
                // History needs a bound timer, so with none the click does nothing.
                if (timerController != null) {
                    Intent historyIntent = new Intent(fragment.u(), HistoryActivity.class);
                    // The extra is built by ArgsBuilder from the context and the bound timer.
                    historyIntent.putExtra("jl24", ArgsBuilder.build(fragment.b0(), timerController));
                    fragment.h0(historyIntent);
                }
                break;
            }
        }
    }
}
