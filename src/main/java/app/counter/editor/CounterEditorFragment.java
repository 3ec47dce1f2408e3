/*
 * Edits one counter: the fragment binds the editor layout's property views, fills them from the
 * bound counter, and writes their values back when isActive is called. U looks the views up,
 * registers this fragment as their value-change listener, and attaches click listeners and the
 * mode caption decorator. setInstrumentId stores the counter and reloads the views. Any value
 * change sets the flag that isFinished reports, and a color change retints the icon and name.
 * Methods that read the views throw if U has not bound them yet.
 */
package app.counter.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.datastore.preferences.protobuf.s1_2;
import androidx.fragment.app.r_2;

import app.counter.CounterItem;
import app.counter.CounterState;
import app.status.Config;
import app.status.CounterMode;
import app.status.Styles;
import app.timer9.TimerEntry;

import cache.ResourceCache;

import color.ArgbColor;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.NumberEditPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SimplePropertyView;

import contract.PickerContract;

import events.ResultCallback;

import events.Token;

import util.Checks;

import model.Task;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import property.ListBinder;

import records.RecordIdHolder;

public final class CounterEditorFragment extends r_2 implements TimerEntry, ListBinder {

    public static final int Companion = 0;
    /**
     * Set to true by onValueChanged on any edit and reported by isFinished; nothing in this class
     * sets it back to false.
     */
    public boolean changed;
    /**
     * Bound counter, or null. isActive, refreshViews and the history click return or do nothing
     * when it is null.
     */
    public Config counter;
    /**
     * Obtained in the constructor from a PickerContract and a ResultCallback holding this
     * fragment; the icon click launches the picker through it.
     */
    public final ActivityResultLauncher<Intent> launcher;
    public MTColorPropertyView colorView;
    public MTIconPropertyView iconView;
    public MTNamePropertyView nameView;
    public CustomPropertyView modeView;
    public NumberEditPropertyView startValueView;
    public NumberEditPropertyView stepValueView;
    public NumberEditPropertyView finalValueView;
    /**
     * Enum values in declaration order. The mode popup lists them in this order, so getModeName
     * must handle every ordinal here.
     */
    public final CounterMode[] modes = CounterMode.values();

    public CounterEditorFragment() {
        PickerContract pickerContract = new PickerContract();
        ActivityResultLauncher<Intent> resultLauncher = Y(new ResultCallback(17, this), pickerContract);
        this.launcher = resultLauncher;
    }

    @Override
    public void onAttach(Context context) {
        Checks.checkParameter(context, "context");
        super.onAttach(context);
        int title = R.string.sy9i;
        Activity activity = getActivity();
        // getActivity can be null at this point, so the title is set only when an activity is
        // present.
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public View I(LayoutInflater inflater, ViewGroup container) {
        Checks.checkParameter(inflater, "inflater");
        // Inflated with attach false, so the container only supplies layout parameters and the
        // returned view is not yet added to it.
        return inflater.inflate(R.layout.a_editor_counter, container, false);
    }

    @Override
    public void U(View view) {
        Checks.checkParameter(view, "view");
        // The views are looked up in getView(), not in the parameter, and only when it is
        // non-null. refreshViews still runs afterwards and returns early on its own if there is no
        // view.
        View view2 = getView();
        if (view2 != null) {
            View viewFindViewById = view2.findViewById(R.id.color_view);
            Checks.checkResult(viewFindViewById, "findViewById(...)");
            MTColorPropertyView mTColorPropertyView = (MTColorPropertyView) viewFindViewById;
            this.colorView = mTColorPropertyView;
            // Every property view reports edits to onValueChanged through this fragment, which
            // marks the counter as changed.
            mTColorPropertyView.setOnValueChangeListener(this);
            View viewFindViewById2 = view2.findViewById(R.id.name_view);
            Checks.checkResult(viewFindViewById2, "findViewById(...)");
            MTNamePropertyView mTNamePropertyView = (MTNamePropertyView) viewFindViewById2;
            this.nameView = mTNamePropertyView;
            mTNamePropertyView.setOnValueChangeListener(this);
            View viewFindViewById3 = view2.findViewById(R.id.icon_view);
            Checks.checkResult(viewFindViewById3, "findViewById(...)");
            MTIconPropertyView mTIconPropertyView = (MTIconPropertyView) viewFindViewById3;
            this.iconView = mTIconPropertyView;
            mTIconPropertyView.setOnValueChangeListener(this);
            MTIconPropertyView mTIconPropertyView2 = this.iconView;
            if (mTIconPropertyView2 == null) {
                Checks.throwUninitialized("mIconView");
                throw null;
            }
            // Action 0: tapping the icon opens the icon picker with the current name.
            mTIconPropertyView2.setOnClickListener(new CounterEditorClickListener(this, 0));
            View viewFindViewById4 = view2.findViewById(R.id.mode_view);
            Checks.checkResult(viewFindViewById4, "findViewById(...)");
            CustomPropertyView customPropertyView = (CustomPropertyView) viewFindViewById4;
            this.modeView = customPropertyView;
            // The mode view is given CounterEditorSelectFunction with action 1, a function that
            // turns a CounterMode into getModeName's caption.
            customPropertyView.setDecorator(new CounterEditorSelectFunction(this, 1));
            CustomPropertyView customPropertyView2 = this.modeView;
            if (customPropertyView2 == null) {
                Checks.throwUninitialized("mModeView");
                throw null;
            }
            customPropertyView2.setOnValueChangeListener(this);
            CustomPropertyView customPropertyView3 = this.modeView;
            if (customPropertyView3 == null) {
                Checks.throwUninitialized("mModeView");
                throw null;
            }
            // Action 1 opens the mode popup shown at this view.
            customPropertyView3.setOnClickListener(new CounterEditorClickListener(this, 1));
            View viewFindViewById5 = view2.findViewById(R.id.start_value_view);
            Checks.checkResult(viewFindViewById5, "findViewById(...)");
            NumberEditPropertyView numberEditPropertyView = (NumberEditPropertyView) viewFindViewById5;
            this.startValueView = numberEditPropertyView;
            numberEditPropertyView.setOnValueChangeListener(this);
            View viewFindViewById6 = view2.findViewById(R.id.step_value_view);
            Checks.checkResult(viewFindViewById6, "findViewById(...)");
            NumberEditPropertyView numberEditPropertyView2 = (NumberEditPropertyView) viewFindViewById6;
            this.stepValueView = numberEditPropertyView2;
            numberEditPropertyView2.setOnValueChangeListener(this);
            View viewFindViewById7 = view2.findViewById(R.id.final_value_view);
            Checks.checkResult(viewFindViewById7, "findViewById(...)");
            NumberEditPropertyView numberEditPropertyView3 = (NumberEditPropertyView) viewFindViewById7;
            this.finalValueView = numberEditPropertyView3;
            numberEditPropertyView3.setOnValueChangeListener(this);
            // The history row gets action 2, which falls through to the click listener's history
            // branch.
            View viewFindViewById8 = view2.findViewById(R.id.history_view);
            Checks.checkResult(viewFindViewById8, "findViewById(...)");
            ((SimplePropertyView) viewFindViewById8).setOnClickListener(new CounterEditorClickListener(this, 2));
        }
        refreshViews();
    }

    @Override
    public RecordIdHolder getInstrumentId() {
        // The counter is returned as the record id holder, or null when none is bound.
        return this.counter;
    }

    @Override
    public void setInstrumentId(RecordIdHolder id) {
        // Any id that is not a Config, null included, clears the counter. refreshViews then
        // returns early, so the views keep whatever they showed.
        this.counter = id instanceof Config ? (Config) id : null;
        refreshViews();
    }

    /** Writes the edited values back to the counter; false when no counter is bound. */
    @Override
    public boolean isActive() {
        int value;
        Config config = this.counter;
        if (config == null) {
            return false;
        }
        // Collects one entry per field, keyed by the Styles tokens, and hands them to the
        // counter's bind in one call at the end. A view that is not bound throws before anything
        // is written. The counter must be a CounterItem for that final call.
        ResourceCache values = new ResourceCache(1);
        Styles styles = Config.DEFAULT;
        Token primaryStyle = Styles.primaryStyle;
        MTColorPropertyView mTColorPropertyView = this.colorView;
        if (mTColorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        values.put(primaryStyle, mTColorPropertyView.getValue());
        styles.getClass();
        Token token = Styles.secondaryStyle;
        MTNamePropertyView mTNamePropertyView = this.nameView;
        if (mTNamePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        values.put(token, mTNamePropertyView.getValue());
        styles.getClass();
        Token tertiaryStyle = Styles.tertiaryStyle;
        MTIconPropertyView mTIconPropertyView = this.iconView;
        if (mTIconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        values.put(tertiaryStyle, mTIconPropertyView.getValue());
        styles.getClass();
        Token token2 = Styles.accentStyle;
        CustomPropertyView customPropertyView = this.modeView;
        if (customPropertyView == null) {
            Checks.throwUninitialized("mModeView");
            throw null;
        }
        values.put(token2, customPropertyView.getValue());
        styles.getClass();
        Token bodyStyle = Styles.bodyStyle;
        NumberEditPropertyView numberEditPropertyView = this.startValueView;
        if (numberEditPropertyView == null) {
            Checks.throwUninitialized("mStartValueView");
            throw null;
        }
        Integer value2 = numberEditPropertyView.getValue();
        // A blank start field is stored as 0.
        if (value2 != null) {
            value = value2.intValue();
        } else {
            value = 0;
        }
        values.put(bodyStyle, value);
        styles.getClass();
        Token titleStyle = Styles.titleStyle;
        NumberEditPropertyView numberEditPropertyView2 = this.stepValueView;
        if (numberEditPropertyView2 == null) {
            Checks.throwUninitialized("mStepValueView");
            throw null;
        }
        Integer value3 = numberEditPropertyView2.getValue();
        // A blank step field falls back to 1, not 0. For example, blank start and blank step store
        // 0 and 1, while step 5 stores 5.
        values.put(titleStyle, value3 != null ? value3.intValue() : 1);
        styles.getClass();
        Token captionStyle = Styles.captionStyle;
        NumberEditPropertyView numberEditPropertyView3 = this.finalValueView;
        if (numberEditPropertyView3 == null) {
            Checks.throwUninitialized("mFinalValueView");
            throw null;
        }
        // The final value is passed exactly as the view returns it, so a blank field puts null
        // rather than a default.
        values.put(captionStyle, numberEditPropertyView3.getValue());
        ((CounterItem) config).bind(values);
        return true;
    }

    @Override
    public boolean isFinished() {
        // True once any property view has reported a change to onValueChanged.
        return this.changed;
    }

    /**
     * Loads the counter into the views with the flag false. The step field shows getStep. The
     * counter's entity must be a CounterState.
     */
    public final void refreshViews() {
        // Before U has run there is no view, and without a counter there is nothing to show. Both
        // cases leave the views untouched.
        View view = getView();
        if (view == null) {
            return;
        }
        Config config = this.counter;
        if (config == null) {
            return;
        }
        MTColorPropertyView mTColorPropertyView = this.colorView;
        if (mTColorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        // The counter is cast to CounterItem, so a Config of another kind fails with a
        // ClassCastException.
        CounterItem counterState = (CounterItem) config;
        mTColorPropertyView.setValue(counterState.getStatus(), false);
        MTNamePropertyView mTNamePropertyView = this.nameView;
        if (mTNamePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        mTNamePropertyView.setValue(counterState.getName(), false);
        MTIconPropertyView mTIconPropertyView = this.iconView;
        if (mTIconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        mTIconPropertyView.setValue(counterState.getIcon(), false);
        CustomPropertyView customPropertyView = this.modeView;
        if (customPropertyView == null) {
            Checks.throwUninitialized("mModeView");
            throw null;
        }
        customPropertyView.bindValue(counterState.getState(), false);
        NumberEditPropertyView numberEditPropertyView = this.startValueView;
        if (numberEditPropertyView == null) {
            Checks.throwUninitialized("mStartValueView");
            throw null;
        }
        // Start and goal are read straight from the entity's fields; only the step goes through
        // the item.
        Task task = counterState.entity;
        numberEditPropertyView.setValue(((CounterState) task).startValue, false);
        NumberEditPropertyView numberEditPropertyView2 = this.stepValueView;
        if (numberEditPropertyView2 == null) {
            Checks.throwUninitialized("mStepValueView");
            throw null;
        }
        numberEditPropertyView2.setValue(counterState.getStep(), false);
        NumberEditPropertyView numberEditPropertyView3 = this.finalValueView;
        if (numberEditPropertyView3 == null) {
            Checks.throwUninitialized("mFinalValueView");
            throw null;
        }
        // The goal fills the final value field, which isActive writes back under the caption
        // token.
        numberEditPropertyView3.setValue(((CounterState) task).goal, false);
        // The tint is applied here from the counter's own color, so the icon and name match the
        // color just loaded.
        applyColors(counterState.getStatus());
    }

    @Override
    public void onValueChanged(View view) {
        Checks.checkParameter(view, "view");
        // The flag is set before the color check, so edits to any view count as changes. Only
        // color edits go on to retint.
        this.changed = true;
        MTColorPropertyView mTColorPropertyView = this.colorView;
        if (mTColorPropertyView != null) {
            if (!Checks.areEqual(view, mTColorPropertyView)) {
                return;
            }
            MTColorPropertyView mTColorPropertyView2 = this.colorView;
            if (mTColorPropertyView2 != null) {
                applyColors(mTColorPropertyView2.getValue());
                return;
            } else {
                Checks.throwUninitialized("mColorView");
                throw null;
            }
        }
        // Reached when the color view has not been bound yet; the changed flag is already set when
        // this throws.
        Checks.throwUninitialized("mColorView");
        throw null;
    }

    public final void applyColors(ArgbColor color) {
        Context context = requireContext();
        // The shared resolver is created on first use and kept for later calls.
        ColorResolver colorResolver = ColorMapperHolder.instance;
        if (colorResolver == null) {
            colorResolver = new ColorMapperImpl(context);
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = colorResolver;
        }
        // The color is resolved once, and the same int goes to both the icon image and the name
        // text. The cast requires the shared resolver to be a ColorMapperImpl.
        int tint = ((ColorMapperImpl) colorResolver).resolve(color);
        MTIconPropertyView mTIconPropertyView = this.iconView;
        if (mTIconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        mTIconPropertyView.setImageColor(tint);
        MTNamePropertyView mTNamePropertyView = this.nameView;
        if (mTNamePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        mTNamePropertyView.setTextColor(tint);
    }

    public final String getModeName(CounterMode counterMode) {
        // Maps ordinals 0, 1 and 2 to three string resources; a mode with ordinal 2, for example,
        // gets R.string.te1e. Any other ordinal throws. The popup lists every value in modes, so
        // each added CounterMode needs a case here.
        int ordinal = counterMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    String string = getString(R.string.te1e);
                    Checks.checkResult(string, "getString(...)");
                    return string;
                }
                throw new s1_2(0);
            }
            String string2 = getString(R.string.osa3);
            Checks.checkResult(string2, "getString(...)");
            return string2;
        }
        String string3 = getString(R.string.gx9n);
        Checks.checkResult(string3, "getString(...)");
        return string3;
    }
}
