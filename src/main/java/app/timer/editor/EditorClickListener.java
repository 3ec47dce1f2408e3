/*
 * Routes taps in the count-up editor to a picker for one property, chosen by kind. Kind 0 starts
 * the icon picker, 1 shows the unit picker for the time format, 2 starts the entries editor, and
 * any other value opens the timer's history. The icon and entries screens are started through the
 * owner's launchers, so their results come back to ResultCallback, while the unit picker reports
 * through TimeFormatCallback kind 0. Each branch reads the owner's view fields, so U must have set
 * them before a click.
 */
package app.timer.editor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.countup.EntriesActivity;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import app.duration.DurationFormat;

import app.job.ArgsBuilder;

import app.timer.state.TimerHost;

import app.units.UnitPickerHelper;

import java.util.ArrayList;
import java.util.Collection;

public final class EditorClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; CountUpEditorFragment passes the values 0 to 3.
     */
    public final int kind;

    public final CountUpEditorFragment owner;

    public EditorClickListener(CountUpEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CountUpEditorFragment owner = this.owner;
        switch (kind) {
            // Open the icon picker
            case 0:
                {
                    int requestCode = CountUpEditorFragment.requestCode;
                    x7.a_2.j(owner, "this$0");

                    Context context = owner.u();
                    Intent intent = new Intent(context, IconsActivity.class);

                    MTNamePropertyView nameProp = owner.nameView;
                    if (nameProp == null) {
                        x7.a_2.m0("mNameView");
                        throw null;
                    }
                    // The name comes from the view, so the icon screen gets the name as currently
                    // edited, not the saved one.
                    intent.putExtra("e3vz", nameProp.getValue());

                    owner.iconLauncher.a(intent);
                    break;
                }
            // Show the time format picker
            case 1:
                {
                    int requestCode = CountUpEditorFragment.requestCode;
                    x7.a_2.j(owner, "this$0");

                    x7.a_2.g(view);
                    // The picked format arrives in TimeFormatCallback kind 0, which binds it into
                    // the owner's time format view.
                    UnitPickerHelper.showUnitPicker(view, new TimeFormatCallback(owner, 0));
                    break;
                }
            // Open the entries editor
            case 2:
                {
                    int requestCode = CountUpEditorFragment.requestCode;
                    x7.a_2.j(owner, "this$0");

                    Context context = owner.u();
                    Intent intent = new Intent(context, EntriesActivity.class);

                    CustomPropertyView timeProp = owner.timeFormatView;
                    if (timeProp == null) {
                        x7.a_2.m0("mTimeFormatView");
                        throw null;
                    }
                    DurationFormat timeFormat = (DurationFormat) timeProp.getValue();
                    // Only the format's key field is sent, not the DurationFormat itself.
                    intent.putExtra("oz0h", timeFormat.key);

                    CustomPropertyView entriesProp = owner.entriesView;
                    if (entriesProp == null) {
                        x7.a_2.m0("mEntriesView");
                        throw null;
                    }
                    Collection entries = (Collection) entriesProp.getValue();
                    // The entries are copied into a new ArrayList, so the extra holds a list
                    // separate from the view's value; ResultCallback reads the edited list back
                    // under the same "o3vv" key.
                    intent.putExtra("o3vv", new ArrayList(entries));

                    owner.entriesLauncher.a(intent);
                    break;
                }
            // Open the history of the timer
            default:
                {
                    int requestCode = CountUpEditorFragment.requestCode;
                    x7.a_2.j(owner, "this$0");

                    // The history screen opens only when a timer is bound; otherwise the tap is
                    // ignored.
                    TimerHost timer = owner.timer;
                    if (timer != null) {
                        Context context = owner.u();
                        Intent intent = new Intent(context, HistoryActivity.class);
                        intent.putExtra("jl24", ArgsBuilder.build(owner.b0(), timer));
                        owner.h0(intent);
                    }
                    break;
                }
        }
    }
}
