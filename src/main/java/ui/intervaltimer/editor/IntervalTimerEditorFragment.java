/*
 * Hosts the screen that edits one interval timer: it binds a set of property views and an
 * intervals list to a TimerContract, tracks edits, and writes everything back when asked to save.
 * U finds the views, wires their listeners and click handlers and builds the e_2 intervals
 * controller, after which refreshViews copies the timer's values into them; setInstrumentId
 * repeats that copy when a timer arrives after the views exist. Picker screens and the single
 * interval editor run through three launchers registered in the constructor, whose answers land in
 * IntervalEditorResultHandler. isActive checks the interval count and applies every view value to
 * the timer, and isFinished reports whether anything was edited.
 */
package ui.intervaltimer.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.intervals.IntervalsToolbar;
import com.priteria.multitimer.use.ui.insteditor.base.props.BigTextPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SimplePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SwitchPropertyView;
import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity;

import app.analytics2.SessionEventHandler;
import app.dialog.AlertDialogView;
import app.duration.DurationFormat;
import app.editor3.DragCallback;
import app.editor3.IntervalEditorConfig;
import app.editor3.IntList;
import app.editor3.IntervalsAdapter;
import app.editor3.NodeRowListener;
import app.migration.ActionCallback;
import app.timer9.TimerEntry;
import cache.ResourceCache;
import util.Checks;
import color.ArgbColor;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.model3.ConfigRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import entries.EntryList;
import app.model3.IntervalTimer;
import events.Token;
import collections.EmptyItems;
import records.RecordIdHolder;
import timer3.Timer;
import timer3.TimerContract;
import timer3.TimerDefaults;
import timer3.TimerItem;
import timer3.TimerList;
import property.ListBinder;
import property.PropertyView;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class IntervalTimerEditorFragment extends r_2 implements TimerEntry, ListBinder {
    public static final int DEFAULT_FLAG;
    /**
     * The property views and intervalsController stay null until U assigns them; each reader
     * checks for null and raises Checks.throwUninitialized, so none of the methods that read them
     * may run before U.
     */
    public MTColorPropertyView colorView;
    public MTNamePropertyView nameView;
    public MTIconPropertyView iconView;
    public SwitchPropertyView autocompletionView;
    public android.support.v4.media.e_2 intervalsController;
    public CustomPropertyView timeFormatView;
    public SwitchPropertyView pauseView;
    public BigTextPropertyView noteView;
    /**
     * Set by onValueChanged on any edit and returned by isFinished.
     */
    public boolean changed;
    /**
     * The timer being edited; null until setInstrumentId receives a TimerContract, and while null
     * refreshViews and isActive do nothing.
     */
    public TimerContract timer;
    /**
     * The list item the single interval editor is replacing, or null when it adds a new interval;
     * written by openIntervalEditor and read by IntervalEditorResultHandler kind 2 when that
     * editor returns.
     */
    public IntList editedInterval;
    public final ActivityResultLauncher iconPickerLauncher;
    public final ActivityResultLauncher notePickerLauncher;
    public final ActivityResultLauncher intervalEditorLauncher;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Each launcher gets its own StartActivityForResult contract and its own
     * IntervalEditorResultHandler kind (0 icon, 1 note, 2 interval), so the three results are told
     * apart by handler, not by request code.
     */
    public IntervalTimerEditorFragment() {
        ActivityResultContracts.StartActivityForResult iconContract = new ActivityResultContracts.StartActivityForResult();
        iconPickerLauncher = Y(new IntervalEditorResultHandler(this, 0), iconContract);
        ActivityResultContracts.StartActivityForResult noteContract = new ActivityResultContracts.StartActivityForResult();
        notePickerLauncher = Y(new IntervalEditorResultHandler(this, 1), noteContract);
        ActivityResultContracts.StartActivityForResult intervalContract = new ActivityResultContracts.StartActivityForResult();
        intervalEditorLauncher = Y(new IntervalEditorResultHandler(this, 2), intervalContract);
    }

    /**
     * editedInterval is stored before anything else because the kind 2 result handler reads it to
     * choose between appending and replacing; the editor is also sent the current time format key,
     * so the time format view must already exist.
     */
    public static final void openIntervalEditor(IntervalTimerEditorFragment fragment, Timer interval, IntList editedInterval) {
        fragment.editedInterval = editedInterval;
        IntervalEditorConfig companion = MTIntervalTimerEntryActivity.TIMER_READER;
        Context context = fragment.getContext();
        CustomPropertyView timeFormatView = fragment.timeFormatView;
        if (timeFormatView == null) {
            Checks.throwUninitialized("mTimeFormatView");
            throw null;
        }
        DurationFormat timeFormat = (DurationFormat) timeFormatView.getValue();
        Checks.checkParameterIsNotNull(timeFormat, "timeFormat");
        Intent intent = new Intent(context, MTIntervalTimerEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("g8b5", interval);
        int companionKind = companion.kind;
        String code = timeFormat.key;
        // The extra name for the format key depends on the companion's kind: with kind 7 the key
        // goes under "gxp5", with any other kind under "y3rc".
        switch (companionKind) {
            case 7:
                bundle.putString("gxp5", code);
                break;
            default:
                bundle.putString("y3rc", code);
                break;
        }
        intent.putExtras(bundle);
        fragment.intervalEditorLauncher.launch(intent);
    }

    // Counts the intervals, multiplying nested lists by their repeat count.
    public static int sumDurations(List list) {
        int sum = 0;
        for (TimerItem item : (List<TimerItem>) list) {
            int itemSum;
            // Every element is cast to TimerItem. Example: a plain item with count 2 plus a
            // TimerList with count 3 holding two items of count 1 gives 2 + (1 + 1) * 3 = 8; an
            // empty list gives 0.
            if (item instanceof TimerList) {
                int count = item.getCount();
                itemSum = sumDurations(((TimerList) item).items) * count;
            } else {
                itemSum = item.getCount();
            }
            sum += itemSum;
        }
        return sum;
    }

    /**
     * Sets the host activity's title once the fragment is attached; with no activity the title is
     * skipped.
     */
    @Override
    public final void onAttach(Context context) {
        Checks.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.oi0h);
        }
    }

    /**
     * Inflates the editor layout with group as parent for layout parameters but without attaching
     * the result to it.
     */
    @Override
    public final View I(LayoutInflater inflater, ViewGroup group) {
        Checks.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.a_editor_interval_timer, group, false);
    }

    /**
     * Reads the views from getView() rather than the view argument; if getView() is null nothing
     * is wired, yet refreshViews still runs at the end.
     */
    @Override
    public final void U(View view) {
        Checks.checkParameterIsNotNull(view, "view");
        View root = getView();
        if (root != null) {
            // Each property view registers this fragment as its value-change listener, so every
            // edit reaches onValueChanged; the icon, time format and note views also get click
            // handlers of kinds 0, 1 and 2, and the history view kind 3.
            View colorFound = root.findViewById(R.id.color_view);
            Checks.checkExpressionValueIsNotNull(colorFound, "findViewById(...)");
            (colorView = (MTColorPropertyView) colorFound).setOnValueChangeListener(this);
            View nameFound = root.findViewById(R.id.name_view);
            Checks.checkExpressionValueIsNotNull(nameFound, "findViewById(...)");
            (nameView = (MTNamePropertyView) nameFound).setOnValueChangeListener(this);
            View iconFound = root.findViewById(R.id.icon_view);
            Checks.checkExpressionValueIsNotNull(iconFound, "findViewById(...)");
            (iconView = (MTIconPropertyView) iconFound).setOnValueChangeListener(this);
            View iconClickable = iconView;
            if (iconClickable == null) {
                Checks.throwUninitialized("mIconView");
                throw null;
            }
            iconClickable.setOnClickListener(new IntervalEditorClickHandler(this, 0));
            View autocompletionFound = root.findViewById(R.id.autocompletion_view);
            Checks.checkExpressionValueIsNotNull(autocompletionFound, "findViewById(...)");
            (autocompletionView = (SwitchPropertyView) autocompletionFound).setOnValueChangeListener(this);
            View intervalsFound = root.findViewById(R.id.intervals_view);
            Checks.checkExpressionValueIsNotNull(intervalsFound, "findViewById(...)");
            RecyclerView intervalsRecycler = (RecyclerView) intervalsFound;
            // The controller gets this fragment in h and the RecyclerView in a, then the adapter,
            // touch helper, entry list, handlers and toolbar; it is stored in intervalsController
            // only after those fields are filled.
            android.support.v4.media.e_2 intervals = new android.support.v4.media.e_2();
            intervals.h = this;
            intervals.a = intervalsRecycler;
            // The adapter is built around the controller, and the RecyclerView gets a vertical
            // LinearLayoutManager with nested scrolling turned off before the adapter is set.
            IntervalsAdapter adapter = new IntervalsAdapter(intervals);
            RecyclerView recycler = (RecyclerView) intervals.a;
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.VERTICAL, false));
            ((RecyclerView) intervals.a).setNestedScrollingEnabled(false);
            ((RecyclerView) intervals.a).setAdapter(adapter);
            DragCallback dragDropCallback = new DragCallback(adapter);
            // ItemTouchHelper driven by DragCallback over the same adapter handles touch gestures
            // on the rows; the helper is also kept on the controller.
            ItemTouchHelper touchHelper = new ItemTouchHelper(dragDropCallback);
            intervals.b = touchHelper;
            touchHelper.attachToRecyclerView((RecyclerView) intervals.a);
            // This initial EntryList is later replaced by refreshViews with one built from the
            // timer's entries.
            intervals.d = new EntryList(2);
            intervals.e = new SessionEventHandler(15);
            intervals.f = new NodeRowListener(intervals);
            intervals.g = this;
            intervalsController = intervals;
            View toolbarFound = root.findViewById(R.id.intervals_toolbar);
            Checks.checkExpressionValueIsNotNull(toolbarFound, "findViewById(...)");
            IntervalsToolbar toolbar = (IntervalsToolbar) toolbarFound;
            intervals.c = toolbar;
            toolbar.setOnButtonClickListener(new ActionCallback(10, intervals));
            View timeFormatFound = root.findViewById(R.id.time_format_view);
            Checks.checkExpressionValueIsNotNull(timeFormatFound, "findViewById(...)");
            CustomPropertyView timeFormat = this.timeFormatView = (CustomPropertyView) timeFormatFound;
            // The view starts at DurationFormat.DEFAULT, which stays until refreshViews binds the
            // timer's own format.
            timeFormat.bindValue(DurationFormat.DEFAULT, false);
            CustomPropertyView decoratedView = this.timeFormatView;
            if (decoratedView == null) {
                Checks.throwUninitialized("mTimeFormatView");
                throw null;
            }
            // Kind 1 of IntervalEditorFunction turns each DurationFormat into the label the view
            // displays.
            decoratedView.setDecorator(new IntervalEditorFunction(this, 1));
            PropertyView listenedView = this.timeFormatView;
            if (listenedView == null) {
                Checks.throwUninitialized("mTimeFormatView");
                throw null;
            }
            listenedView.setOnValueChangeListener(this);
            View timeFormatClickable = this.timeFormatView;
            if (timeFormatClickable == null) {
                Checks.throwUninitialized("mTimeFormatView");
                throw null;
            }
            timeFormatClickable.setOnClickListener(new IntervalEditorClickHandler(this, 1));
            View pauseFound = root.findViewById(R.id.pause_view);
            Checks.checkExpressionValueIsNotNull(pauseFound, "findViewById(...)");
            (pauseView = (SwitchPropertyView) pauseFound).setOnValueChangeListener(this);
            View noteFound = root.findViewById(R.id.note_view);
            Checks.checkExpressionValueIsNotNull(noteFound, "findViewById(...)");
            (this.noteView = (BigTextPropertyView) noteFound).setOnValueChangeListener(this);
            View noteClickable = this.noteView;
            if (noteClickable == null) {
                Checks.throwUninitialized("mNoteView");
                throw null;
            }
            noteClickable.setOnClickListener(new IntervalEditorClickHandler(this, 2));
            View historyFound = root.findViewById(R.id.history_view);
            Checks.checkExpressionValueIsNotNull(historyFound, "findViewById(...)");
            ((SimplePropertyView) historyFound).setOnClickListener(new IntervalEditorClickHandler(this, 3));
        }
        // Runs after all views and the controller are assigned, since refreshViews dereferences
        // every one of them; with no timer yet it returns at once.
        refreshViews();
    }

    @Override
    public final RecordIdHolder getInstrumentId() {
        return timer;
    }

    @Override
    public final void setInstrumentId(RecordIdHolder instrument) {
        // Anything that is not a TimerContract, including null, clears the timer. Views are
        // refreshed only once they exist, because before U the view fields are null and
        // refreshViews would throw.
        timer = instrument instanceof TimerContract ? (TimerContract) instrument : null;
        if (getView() != null) {
            refreshViews();
        }
    }

    /**
     * Saves the editor: returns true only after every view value has been written into the timer,
     * and false means nothing was written. It returns false with no context or no timer, with a
     * total of zero, or with a total above 1000, where a dialog also states the limit.
     */
    @Override
    public final boolean isActive() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        TimerContract timer = this.timer;
        if (timer == null) {
            return false;
        }
        android.support.v4.media.e_2 intervals = intervalsController;
        if (intervals == null) {
            Checks.throwUninitialized("mIntervals");
            throw null;
        }
        // The total counts repeats: 50 intervals of count 1 inside a list repeated 30 times make
        // 1500, which fails the limit check below.
        int total = sumDurations(android.support.v4.media.e_2.h((EntryList) intervals.d));
        // At most 1000 intervals can be saved.
        if (total > 1000) {
            // Both the total and the limit are formatted with the default locale's number format,
            // so 1500 may appear with a grouping separator.
            Format format = NumberFormat.getInstance();
            AlertDialogView dialog = new AlertDialogView(context);
            dialog.setTitle(context.getString(R.string.n2lj, format.format(Integer.valueOf(total))));
            dialog.setMessage(context.getString(R.string.cj0q,
                    format.format(Integer.valueOf(1000))));
            dialog.show();
            return false;
        }
        // An empty timer is rejected silently, without a dialog.
        if (total == 0) {
            return false;
        }
        // Each view value is stored under its TimerDefaults token and the whole cache goes to the
        // timer in a single applySettings call; the timer must be an IntervalTimer or the cast
        // fails.
        ResourceCache resources = new ResourceCache(1);
        Token colorKey = TimerDefaults.primary;
        MTColorPropertyView colorView = this.colorView;
        if (colorView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        resources.put(colorKey, colorView.getValue());
        Token nameKey = TimerDefaults.secondary;
        MTNamePropertyView nameView = this.nameView;
        if (nameView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        resources.put(nameKey, nameView.getValue());
        Token iconKey = TimerDefaults.accent;
        MTIconPropertyView iconView = this.iconView;
        if (iconView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        resources.put(iconKey, iconView.getValue());
        Token autocompletionKey = TimerDefaults.first;
        SwitchPropertyView autocompletionView = this.autocompletionView;
        if (autocompletionView == null) {
            Checks.throwUninitialized("mAutocompletionView");
            throw null;
        }
        resources.put(autocompletionKey, autocompletionView.getValue());
        Token intervalsKey = TimerDefaults.second;
        android.support.v4.media.e_2 intervalsToSave = intervalsController;
        if (intervalsToSave == null) {
            Checks.throwUninitialized("mIntervals");
            throw null;
        }
        resources.put(intervalsKey, android.support.v4.media.e_2.h((EntryList) intervalsToSave.d));
        Token timeFormatKey = TimerDefaults.third;
        CustomPropertyView timeFormatView = this.timeFormatView;
        if (timeFormatView == null) {
            Checks.throwUninitialized("mTimeFormatView");
            throw null;
        }
        resources.put(timeFormatKey, timeFormatView.getValue());
        Token pauseKey = TimerDefaults.fourth;
        SwitchPropertyView pauseView = this.pauseView;
        if (pauseView == null) {
            Checks.throwUninitialized("mPauseView");
            throw null;
        }
        resources.put(pauseKey, pauseView.getValue());
        Token noteKey = TimerDefaults.fifth;
        BigTextPropertyView noteView = this.noteView;
        if (noteView == null) {
            Checks.throwUninitialized("mNoteView");
            throw null;
        }
        resources.put(noteKey, noteView.getValue());
        ((IntervalTimer) timer).applySettings(resources);
        return true;
    }

    @Override
    public final void onValueChanged(View view) {
        Checks.checkParameterIsNotNull(view, "view");
        // Any edit from any bound view marks the editor as changed; a color edit also recolors the
        // icon and name at once.
        changed = true;
        MTColorPropertyView colorView = this.colorView;
        if (colorView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        // Compared by identity with the stored color view, so only that view triggers the recolor.
        if (Checks.areEqual(view, colorView)) {
            MTColorPropertyView changedColorView = this.colorView;
            if (changedColorView == null) {
                Checks.throwUninitialized("mColorView");
                throw null;
            }
            applyColor(changedColorView.getValue());
        }
    }

    /**
     * Does nothing without a timer; with one, every view and the controller must already exist or
     * Checks.throwUninitialized is raised.
     */
    public final void refreshViews() {
        TimerContract timer = this.timer;
        if (timer == null) {
            return;
        }
        MTColorPropertyView colorView = this.colorView;
        if (colorView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        // The timer must be an IntervalTimer; its getStatus value is the color, used both for the
        // color view and for applyColor at the end.
        IntervalTimer intervalTimer = (IntervalTimer) timer;
        colorView.setValue(intervalTimer.getStatus(), false);
        MTNamePropertyView nameView = this.nameView;
        if (nameView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        nameView.setValue(intervalTimer.getName(), false);
        MTIconPropertyView iconView = this.iconView;
        if (iconView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        iconView.setValue(intervalTimer.getIcon(), false);
        SwitchPropertyView autocompletionView = this.autocompletionView;
        if (autocompletionView == null) {
            Checks.throwUninitialized("mAutocompletionView");
            throw null;
        }
        autocompletionView.setValue(intervalTimer.isEnabled(), false);
        CustomPropertyView timeFormatView = this.timeFormatView;
        if (timeFormatView == null) {
            Checks.throwUninitialized("mTimeFormatView");
            throw null;
        }
        timeFormatView.bindValue(intervalTimer.getOptions(), false);
        android.support.v4.media.e_2 intervals = intervalsController;
        if (intervals == null) {
            Checks.throwUninitialized("mIntervals");
            throw null;
        }
        // Interval entries, the pause flag and the note come from the timer's entity read as a
        // ConfigRequest; a null entries list becomes EmptyItems so f always receives a list.
        ConfigRequest task = (ConfigRequest) intervalTimer.entity;
        List entries = ((ConfigRequest) task).entries;
        intervals.d = intervals.f(entries == null ? EmptyItems.INSTANCE : entries);
        RecyclerView.Adapter adapter = ((RecyclerView) intervals.a).getAdapter();
        Checks.checkNotNull(adapter);
        // The entry list was swapped wholesale, so the whole adapter is redrawn rather than single
        // rows.
        adapter.notifyDataSetChanged();
        ((ArrayList) ((SessionEventHandler) intervals.e).target).clear();
        // The session handler's target list is cleared along with the old entries, and only then
        // does a() run on the new list.
        intervals.a();
        SwitchPropertyView pauseView = this.pauseView;
        if (pauseView == null) {
            Checks.throwUninitialized("mPauseView");
            throw null;
        }
        pauseView.setValue(((ConfigRequest) task).paused, false);
        BigTextPropertyView noteView = this.noteView;
        if (noteView == null) {
            Checks.throwUninitialized("mNoteView");
            throw null;
        }
        // The note text is read from the entity's appVersion field.
        noteView.updateText(((ConfigRequest) task).appVersion, false);
        // Called directly so the icon and name tint match the loaded color as soon as the timer is
        // shown.
        applyColor(intervalTimer.getStatus());
    }

    /**
     * Tints the icon image and the name text with the given color. The ColorResolver is built from
     * the context on first use and kept in ColorMapperHolder.instance, so later calls reuse it;
     * that stored resolver must be a ColorMapperImpl for the cast, and requireContext throws if
     * the fragment is detached.
     */
    public final void applyColor(ArgbColor color) {
        Context context = requireContext();
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            resolver = new ColorMapperImpl(context);
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        int argb = ((ColorMapperImpl) resolver).toArgb(color);
        MTIconPropertyView iconView = this.iconView;
        if (iconView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        iconView.setImageColor(argb);
        MTNamePropertyView nameView = this.nameView;
        if (nameView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        nameView.setTextColor(argb);
    }

    @Override
    public final boolean isFinished() {
        // Reports the changed flag that onValueChanged sets on the first edit.
        return changed;
    }
}
