/*
 * Serves two callbacks for the interval editor's time format setting, picked by the kind number.
 * Kind 0 receives the DurationFormat chosen in the unit picker, stores it in the time format view
 * and pushes it into every listed interval. Kind 1 turns a DurationFormat into its display label
 * and is installed by U as the time format view's decorator.
 */
package ui.intervaltimer.editor;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;

import app.duration.DurationFormat;
import app.units.UnitPickerHelper;
import util.Checks;
import entries.EntryList;
import functions.Consumer;
import lambdas.BaseCallback;
import kotlin.Unit;
import property.PropertyValueView;
import visitors.EntryVisitor;

public final class IntervalEditorFunction extends BaseCallback implements Consumer {
    public final int kind;
    public final IntervalTimerEditorFragment owner;

    public IntervalEditorFunction(IntervalTimerEditorFragment owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        IntervalTimerEditorFragment owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // The chosen format is bound to the view first, because the steps below read
                    // the format back from that view rather than using the argument.
                    DurationFormat format = (DurationFormat) argument;
                    Checks.checkParameterIsNotNull(format, "it");
                    PropertyValueView timeFormatView = owner.timeFormatView;
                    if (timeFormatView == null) {
                        Checks.throwUninitialized("mTimeFormatView");
                        throw null;
                    }
                    timeFormatView.bindValue(format, true);
                    android.support.v4.media.e_2 intervals = owner.intervalsController;
                    if (intervals == null) {
                        Checks.throwUninitialized("mIntervals");
                        throw null;
                    }
                    // The controller's h field holds this same fragment (U assigns it), so this is
                    // the view that was just updated and its value equals the chosen format.
                    CustomPropertyView fragmentTimeFormatView = ((IntervalTimerEditorFragment) intervals.h).timeFormatView;
                    if (fragmentTimeFormatView == null) {
                        Checks.throwUninitialized("mTimeFormatView");
                        throw null;
                    }
                    DurationFormat value = (DurationFormat) fragmentTimeFormatView.getValue();
                    EntryList entryList = (EntryList) intervals.d;
                    // Applies the new time format to every interval in the list.
                    EntryVisitor visitor = new EntryVisitor(19, value);
                    EntryList.applyToAll(entryList.items, visitor);
                    // Every interval row may now show different text, so the whole adapter is
                    // refreshed instead of single items.
                    RecyclerView.Adapter adapter = ((RecyclerView) intervals.a).getAdapter();
                    Checks.checkNotNull(adapter);
                    adapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Used as a decorator: the returned label is whatever
                    // UnitPickerHelper.getUnitLabel produces for this format with the fragment's
                    // context, and requireContext throws if the fragment is detached.
                    DurationFormat format = (DurationFormat) argument;
                    Checks.checkParameterIsNotNull(format, "it");
                    DurationFormat[] units = UnitPickerHelper.units;
                    return UnitPickerHelper.getUnitLabel(owner.requireContext(), format);
                }
        }
    }
}
