/*
 * Hosts the countdown timer editor screen and keeps its property views in step with the bound
 * TimerContract. The constructor registers four result launchers, and U wires the views, click
 * listeners and value listeners, then fills the views through refreshViews. Clicks go through
 * EditorClickListener, which opens picker screens. Their results come back through
 * EditorResultCallback with the same index and write into the views. isActive copies every view's
 * value back into the timer, and changed (reported by isFinished) records whether any value
 * changed since the fragment was created.
 */
package app.countdown.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.r_2;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.BigTextPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SimplePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SwitchPropertyView;
import com.priteria.multitimer.use.ui.insteditor.countdown.TimePropertyView;

import app.callback.AlertConfig;
import cache.ResourceCache;
import color.ArgbColor;
import contract.PickerContract;
import app.timer9.TimerEntry;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import property.ListBinder;
import property.PropertyView;
import records.RecordIdHolder;
import timer.TimerController;
import timer.TimerState;
import timer.model2.Presets;
import timer.model2.TimerContract;
import events.Token;
import util.Checks;

/**
 * Acts as the TimerEntry for the editor and as the ListBinder that each property view reports
 * changes to.
 */
public final class CountdownEditorFragment
extends r_2
implements TimerEntry,
ListBinder {
    /**
     * Every listener and callback branch reads this value into a local.
     */
    public static final int defaultIndex = 0;
    public MTColorPropertyView colorView;
    public MTNamePropertyView nameView;
    public MTIconPropertyView iconView;
    public SwitchPropertyView autocompletionView;
    public TimePropertyView timeView;
    public MTAlertPropertyView alertView;
    public BigTextPropertyView noteView;
    /**
     * Set by onValueChanged and never cleared, so it stays true for the fragment's lifetime once
     * any view reports a change.
     */
    public boolean changed;
    /**
     * Holds null when no timer is bound or when setInstrumentId received a holder that is not a
     * TimerContract; refreshViews and isActive both stop early in that case.
     */
    public TimerContract timer;
    /**
     * The four launchers use the indices 0 to 3 in both EditorResultCallback and
     * EditorClickListener, so a launch from click branch n returns to callback branch n.
     */
    public final ActivityResultLauncher<Intent> iconLauncher;
    public final ActivityResultLauncher<Intent> timeLauncher;
    public final ActivityResultLauncher<Intent> alertLauncher;
    public final ActivityResultLauncher<Intent> noteLauncher;

    /**
     * Each launcher gets its own PickerContract and an EditorResultCallback whose index matches
     * the click branch that uses it; changing one index without the other sends a result to the
     * wrong view.
     */
    public CountdownEditorFragment() {
        PickerContract pickerContract = new PickerContract();
        this.iconLauncher = this.Y(new EditorResultCallback(this, 0), pickerContract);
        pickerContract = new PickerContract();
        this.timeLauncher = this.Y(new EditorResultCallback(this, 1), pickerContract);
        pickerContract = new PickerContract();
        this.alertLauncher = this.Y(new EditorResultCallback(this, 2), pickerContract);
        pickerContract = new PickerContract();
        this.noteLauncher = this.Y(new EditorResultCallback(this, 3), pickerContract);
    }

    /**
     * After the super call, sets the screen title only when s() returns a non-null Activity.
     */
    @Override
    public final void E(Context context) {
        Checks.checkParameter(context, "context");
        super.E(context);
        Activity activity = this.s();
        if (activity != null) {
            activity.setTitle(R.string.f7vu);
        }
    }

    @Override
    public final View I(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Checks.checkParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.a_editor_countdown_timer, viewGroup, false);
    }

    /**
     * Every lookup goes through this.G rather than the view argument; if G is null, no field is
     * assigned and refreshViews then returns at its first check.
     */
    @Override
    public final void U(View view) {
        Checks.checkParameter(view, "view");
        View root = this.G;
        if (root != null) {
            View found = root.findViewById(R.id.color_view);
            Checks.checkExpression(found, "findViewById(...)");
            (this.colorView = (MTColorPropertyView) found).setOnValueChangeListener(this);
            found = root.findViewById(R.id.name_view);
            Checks.checkExpression(found, "findViewById(...)");
            (this.nameView = (MTNamePropertyView) found).setOnValueChangeListener(this);
            found = root.findViewById(R.id.icon_view);
            Checks.checkExpression(found, "findViewById(...)");
            (this.iconView = (MTIconPropertyView) found).setOnValueChangeListener(this);
            // Each null check is followed by throw null, so control never continues past a missing
            // view.
            View clickable = this.iconView;
            if (clickable == null) {
                Checks.throwUninitialized("mIconView");
                throw null;
            }
            clickable.setOnClickListener(new EditorClickListener(this, 0));
            found = root.findViewById(R.id.autocompletion_view);
            Checks.checkExpression(found, "findViewById(...)");
            (this.autocompletionView = (SwitchPropertyView) found).setOnValueChangeListener(this);
            found = root.findViewById(R.id.time_view);
            Checks.checkExpression(found, "findViewById(...)");
            (this.timeView = (TimePropertyView) found).setOnValueChangeListener(this);
            clickable = this.timeView;
            if (clickable == null) {
                Checks.throwUninitialized("mTimeView");
                throw null;
            }
            clickable.setOnClickListener(new EditorClickListener(this, 1));
            found = root.findViewById(R.id.alert_view);
            Checks.checkExpression(found, "findViewById(...)");
            (this.alertView = (MTAlertPropertyView) found).setAlert(AlertConfig.DEFAULT, false);
            PropertyView alertPropertyView = this.alertView;
            if (alertPropertyView == null) {
                Checks.throwUninitialized("mAlertView");
                throw null;
            }
            alertPropertyView.setOnValueChangeListener(this);
            clickable = this.alertView;
            if (clickable == null) {
                Checks.throwUninitialized("mAlertView");
                throw null;
            }
            clickable.setOnClickListener(new EditorClickListener(this, 2));
            found = root.findViewById(R.id.note_view);
            Checks.checkExpression(found, "findViewById(...)");
            (this.noteView = (BigTextPropertyView) found).setOnValueChangeListener(this);
            clickable = this.noteView;
            if (clickable == null) {
                Checks.throwUninitialized("mNoteView");
                throw null;
            }
            clickable.setOnClickListener(new EditorClickListener(this, 3));
            // The history row gets only a click listener, with index 4; that index falls to the
            // default branch of EditorClickListener, which opens history for the bound timer.
            found = root.findViewById(R.id.history_view);
            Checks.checkExpression(found, "findViewById(...)");
            ((SimplePropertyView) found).setOnClickListener(new EditorClickListener(this, 4));
        }
        // Runs whether or not a timer is set yet, so the views are filled by whichever comes
        // second, U or setInstrumentId.
        this.refreshViews();
    }

    @Override
    public final RecordIdHolder getInstrumentId() {
        return this.timer;
    }

    /**
     * Any holder that is not a TimerContract clears the timer, and refreshViews then leaves the
     * views holding whatever they last showed.
     */
    @Override
    public final void setInstrumentId(RecordIdHolder recordIdHolder) {
        this.timer = recordIdHolder instanceof TimerContract ? (TimerContract) recordIdHolder : null;
        this.refreshViews();
    }

    /**
     * Returns false without touching anything when no timer is bound. Otherwise it reads all seven
     * editable views into a fresh ResourceCache under fixed Presets tokens, binds that cache to
     * the timer and returns true. The token for each view must match what TimerController.bind
     * expects for that field.
     */
    @Override
    public final boolean isActive() {
        TimerContract timerContract = this.timer;
        if (timerContract == null) {
            return false;
        }
        CustomPropertyView customPropertyView = this.timeView;
        if (customPropertyView == null) {
            Checks.throwUninitialized("mTimeView");
            throw null;
        }
        // The time view yields one TimeValue, which is split below into three cache entries:
        // duration, format and the boolean flag.
        TimeValue timeValue = (TimeValue) customPropertyView.getValue();
        ResourceCache resourceCache = new ResourceCache(1);
        Token colorKey = Presets.secondsUnit;
        MTColorPropertyView mTColorPropertyView = this.colorView;
        if (mTColorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        resourceCache.put(colorKey, mTColorPropertyView.getValue());
        Token nameKey = Presets.minutesUnit;
        MTNamePropertyView mTNamePropertyView = this.nameView;
        if (mTNamePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        resourceCache.put(nameKey, mTNamePropertyView.getValue());
        Token iconKey = Presets.hoursUnit;
        MTIconPropertyView mTIconPropertyView = this.iconView;
        if (mTIconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        resourceCache.put(iconKey, mTIconPropertyView.getValue());
        Token autocompletionKey = Presets.emptyValue;
        SwitchPropertyView switchPropertyView = this.autocompletionView;
        if (switchPropertyView == null) {
            Checks.throwUninitialized("mAutocompletionView");
            throw null;
        }
        resourceCache.put(autocompletionKey, switchPropertyView.getValue());
        resourceCache.put(Presets.startValue, timeValue.time);
        resourceCache.put(Presets.stopValue, timeValue.timeFormat);
        resourceCache.put(Presets.resetValue, timeValue.enabled);
        Token alertKey = Presets.pauseValue;
        MTAlertPropertyView mTAlertPropertyView = this.alertView;
        if (mTAlertPropertyView == null) {
            Checks.throwUninitialized("mAlertView");
            throw null;
        }
        AlertConfig alertConfig = mTAlertPropertyView.getValue();
        // The alert value is checked for null before it is stored, unlike the other views' values.
        Checks.checkNotNull(alertConfig);
        resourceCache.put(alertKey, alertConfig);
        Token noteKey = Presets.resumeValue;
        BigTextPropertyView bigTextPropertyView = this.noteView;
        if (bigTextPropertyView == null) {
            Checks.throwUninitialized("mNoteView");
            throw null;
        }
        resourceCache.put(noteKey, bigTextPropertyView.getValue());
        ((TimerController) timerContract).bind(resourceCache);
        return true;
    }

    /**
     * Pushes the bound timer's fields into the views and returns quietly when G or timer is null.
     * Every setter gets false as its second argument, unlike the true passed by
     * EditorResultCallback for user-picked values.
     */
    public final void refreshViews() {
        if (this.G == null) {
            return;
        }
        TimerContract timerContract = this.timer;
        if (timerContract == null) {
            return;
        }
        MTColorPropertyView mTColorPropertyView = this.colorView;
        if (mTColorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        TimerController timerController = (TimerController) timerContract;
        mTColorPropertyView.setValue(timerController.getStatus(), false);
        MTNamePropertyView mTNamePropertyView = this.nameView;
        if (mTNamePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        mTNamePropertyView.setValue(timerController.getName(), false);
        MTIconPropertyView mTIconPropertyView = this.iconView;
        if (mTIconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        mTIconPropertyView.setValue(timerController.getIcon(), false);
        SwitchPropertyView switchPropertyView = this.autocompletionView;
        if (switchPropertyView == null) {
            Checks.throwUninitialized("mAutocompletionView");
            throw null;
        }
        switchPropertyView.setValue(timerController.isPaused(), false);
        CustomPropertyView customPropertyView = this.timeView;
        if (customPropertyView == null) {
            Checks.throwUninitialized("mTimeView");
            throw null;
        }
        // Rebuilds the time view's TimeValue from three timer getters, in the same order that
        // isActive unpacks it: duration, duration limit and isInterval.
        customPropertyView.setValue(new TimeValue(timerController.getDuration(), timerController.getDurationLimit(), timerController.isInterval()), false);
        MTAlertPropertyView mTAlertPropertyView = this.alertView;
        if (mTAlertPropertyView == null) {
            Checks.throwUninitialized("mAlertView");
            throw null;
        }
        mTAlertPropertyView.setAlert(timerController.getRepeatRule(), false);
        BigTextPropertyView bigTextPropertyView = this.noteView;
        if (bigTextPropertyView == null) {
            Checks.throwUninitialized("mNoteView");
            throw null;
        }
        // The note comes from the label of the timer's entity, which is cast to TimerState.
        bigTextPropertyView.updateText(((TimerState) timerController.entity).label, false);
        // Recolours the icon and name views so they match the colour just loaded.
        this.updateColor(timerController.getStatus());
    }

    /**
     * Marks the editor as changed for any view. Only a change from the colour view also triggers a
     * recolour of the icon and name views.
     */
    @Override
    public final void onValueChanged(View view) {
        Checks.checkParameter(view, "view");
        this.changed = true;
        MTColorPropertyView mTColorPropertyView = this.colorView;
        if (mTColorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        if (Checks.areEqual(view, mTColorPropertyView)) {
            MTColorPropertyView current = this.colorView;
            if (current == null) {
                Checks.throwUninitialized("mColorView");
                throw null;
            }
            this.updateColor(current.getValue());
        }
    }

    /**
     * Converts an ArgbColor into a packed int through the shared ColorMapperImpl and applies it to
     * both the icon image and the name text. b0() supplies the Context used only when no resolver
     * exists yet.
     */
    public final void updateColor(ArgbColor argbColor) {
        Context context = this.b0();
        // Shared resolver, created lazily on first use
        ColorResolver colorResolver = ColorMapperHolder.instance;
        if (colorResolver == null) {
            colorResolver = new ColorMapperImpl(context);
        }
        // The holder is filled only if it is still empty, so the first resolver stored is kept.
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = colorResolver;
        }
        // The cast means the holder must always contain a ColorMapperImpl, not just any
        // ColorResolver.
        int color = ((ColorMapperImpl) colorResolver).resolve(argbColor);
        MTIconPropertyView mTIconPropertyView = this.iconView;
        if (mTIconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        mTIconPropertyView.setImageColor(color);
        MTNamePropertyView mTNamePropertyView = this.nameView;
        if (mTNamePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        mTNamePropertyView.setTextColor(color);
    }

    /**
     * Reports whether any property view changed, using the changed flag.
     */
    @Override
    public final boolean isFinished() {
        return this.changed;
    }
}
