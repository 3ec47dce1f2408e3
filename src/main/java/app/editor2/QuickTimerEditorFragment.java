/*
 * Edits one quick timer's color, name, icon, overrun switch and alert through property views. A
 * bound timer fills the views in updateViews. User edits mark the fragment as changed and recolor
 * the icon and name. isActive writes every view's value back to the timer in one batch. The icon
 * and alert rows open pickers through two launchers made in the constructor. Views and timer may
 * arrive in either order, since both U and setInstrumentId end with updateViews, which waits until
 * both exist.
 */
package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.d_2;
import androidx.fragment.app.r_2;

import app.callback.AlertConfig;
import app.progress.GroupConstants;
import app.progress.ProgressApi;
import app.timer3.TimerController;
import app.timer9.TimerEntry;

import cache.ResourceCache;

import color.ArgbColor;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SimplePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SwitchPropertyView;

import contract.PickerContract;

import java.util.Objects;

import events.Token;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import property.ListBinder;

import records.RecordIdHolder;

public final class QuickTimerEditorFragment extends r_2 implements TimerEntry, ListBinder {
    public static final int REQUEST_ID = 0;
    public MTAlertPropertyView alertView;
    public final d_2 alertLauncher;
    public SwitchPropertyView autocompletionView;
    public MTColorPropertyView colorView;
    public boolean colorChanged;
    public MTIconPropertyView iconView;
    public final d_2 iconLauncher;
    public MTNamePropertyView nameView;
    public ProgressApi timer;

    public QuickTimerEditorFragment() {
        PickerContract contract = new PickerContract();
        // Callback index 0 handles icons and index 1 handles alerts. These must match the indices
        // that EditorResultCallback switches on.
        this.iconLauncher = Y(new EditorResultCallback(this, 0), contract);
        PickerContract contract2 = new PickerContract();
        this.alertLauncher = Y(new EditorResultCallback(this, 1), contract2);
    }

    @Override
    public final void E(Context context) {
        super.E(context);
        Activity activity = s();
        // The title is set only when an Activity is available.
        if (activity != null) {
            activity.setTitle(R.string.hk7o);
        }
    }

    @Override
    public final View I(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.a_editor_quick_timer, viewGroup, false);
    }

    @Override
    public final void U(View view) {
        // Lookups run only when the stored view is non-null. Each value view registers this
        // fragment as its change listener.
        View rootView = this.G;
        if (rootView != null) {
            View result = rootView.findViewById(R.id.color_view);
            this.colorView = (MTColorPropertyView) result;
            this.colorView.setOnValueChangeListener(this);
            View typedChild = rootView.findViewById(R.id.name_view);
            this.nameView = (MTNamePropertyView) typedChild;
            this.nameView.setOnValueChangeListener(this);
            View typedChild2 = rootView.findViewById(R.id.icon_view);
            this.iconView = (MTIconPropertyView) typedChild2;
            this.iconView.setOnValueChangeListener(this);
            this.iconView.setOnClickListener(new EditorClickListener(this, 0));
            View stringChild = rootView.findViewById(R.id.autocompletion_view);
            this.autocompletionView = (SwitchPropertyView) stringChild;
            this.autocompletionView.setOnValueChangeListener(this);
            View typedChild3 = rootView.findViewById(R.id.alert_view);
            this.alertView = (MTAlertPropertyView) typedChild3;
            // The alert starts as AlertConfig.EMPTY, set before its change listener is attached,
            // until updateViews loads the timer's rule.
            this.alertView.setAlert(AlertConfig.EMPTY, false);
            this.alertView.setOnValueChangeListener(this);
            this.alertView.setOnClickListener(new EditorClickListener(this, 1));
            View typedChild4 = rootView.findViewById(R.id.history_view);
            SimplePropertyView simplePropertyView = (SimplePropertyView) typedChild4;
            // The history row only reacts to clicks. It supplies no value, so it gets no change
            // listener and is not kept in a field.
            simplePropertyView.setOnClickListener(new EditorClickListener(this, 2));
        }
        updateViews();
    }

    @Override
    public final RecordIdHolder getInstrumentId() {
        return this.timer;
    }

    @Override
    public final boolean isActive() {
        // Without a bound timer nothing is saved and false is returned.
        if (this.timer == null) {
            return false;
        }
        // Saves rather than queries. It gathers all five view values into a cache keyed by group
        // tokens, applies them to the timer in one call, then returns true.
        ResourceCache cache = new ResourceCache(1);
        Token colorGroup = GroupConstants.primaryGroup;
        cache.put(colorGroup, this.colorView.getValue());
        Token nameGroup = GroupConstants.secondaryGroup;
        cache.put(nameGroup, this.nameView.getValue());
        Token iconGroup = GroupConstants.tertiaryGroup;
        cache.put(iconGroup, this.iconView.getValue());
        Token completionGroup = GroupConstants.emptyGroup;
        cache.put(completionGroup, this.autocompletionView.getValue());
        Token alertGroup = GroupConstants.doneGroup;
        AlertConfig value = this.alertView.getValue();
        // A null alert throws here, before anything reaches the timer.
        Objects.requireNonNull(value);
        cache.put(alertGroup, value);
        ((TimerController) this.timer).applyChanges(cache);
        return true;
    }

    @Override
    public final void setInstrumentId(RecordIdHolder id) {
        // Any id that is not a ProgressApi, including null, unbinds the timer.
        this.timer = id instanceof ProgressApi ? (ProgressApi) id : null;
        updateViews();
    }

    public final void updateViews() {
        // Views and timer must both be present, so whichever arrives second triggers the fill.
        if (this.G == null) {
            return;
        }
        ProgressApi current = this.timer;
        if (current == null) {
            return;
        }
        TimerController controller = (TimerController) current;
        // Values are loaded with false, whereas picker results pass true.
        this.colorView.setValue(controller.getStatus(), false);
        this.nameView.setValue(controller.getName(), false);
        this.iconView.setValue(controller.getIcon(), false);
        this.autocompletionView.setValue(controller.isAllowOverrun(), false);
        this.alertView.setAlert(controller.getRule(), false);
        // The color row and the icon and name tint both come from getStatus, so the tint matches
        // the loaded color.
        applyColor(controller.getStatus());
    }

    @Override
    public final void onValueChanged(View view) {
        // Set by a change in any property view, not only the color view, and read back by
        // isFinished.
        this.colorChanged = true;
        if (view.equals(this.colorView)) {
            applyColor(this.colorView.getValue());
        }
    }

    public final void applyColor(ArgbColor color) {
        Context context = b0();
        // Shared color mapper, created lazily on first use.
        ColorResolver mapper = ColorMapperHolder.instance;
        if (mapper == null) {
            mapper = new ColorMapperImpl(context);
        }
        // The new mapper is published so that later calls reuse it instead of building another.
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = mapper;
        }

        // The color is mapped to one int, which tints both the icon image and the name text.
        int convertedColor = ((ColorMapperImpl) mapper).map(color);
        this.iconView.setImageColor(convertedColor);
        this.nameView.setTextColor(convertedColor);
    }

    @Override
    public final boolean isFinished() {
        // True once any property view has reported a change since the fragment was created.
        return this.colorChanged;
    }
}
