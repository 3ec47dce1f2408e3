/*
 * Editor screen for a stopwatch's colour, name and icon. After inflation, U looks up the three
 * property views and makes the fragment their change listener. It also wires the icon and history
 * clicks to EditorClickListener, then calls refreshViews to fill the fields from the bound timer.
 * setInstrumentId also refreshes, so the fields are filled whichever happens first, binding or
 * view creation. Any edit sets dirty, which isFinished reports, and isActive writes the three
 * field values back into the timer. The casts assume the bound timer is a StopwatchController.
 */
package app.ui.editor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.d_2;
import androidx.fragment.app.r_2;

import app.timer9.TimerEntry;
import contract.PickerContract;
import events.ResultCallback;
import app.timer4.StopwatchController;
import property.ListBinder;
import util.Checks;
import app.work.StateConstants;
import app.work.WorkStateContract;
import cache.ResourceCache;
import color.ArgbColor;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import records.RecordIdHolder;

import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SimplePropertyView;

/** Редактор секундомера */
public final class StopwatchEditorFragment extends r_2
    implements TimerEntry, ListBinder {
    
    public static final int DEFAULT_REQUEST_CODE = 0;
    
    /**
     * This is null until setInstrumentId receives a WorkStateContract.
     */
    public WorkStateContract timer;
    
    public MTNamePropertyView nameView;
    public MTColorPropertyView colorView;
    public MTIconPropertyView iconView;
    
    /**
     * The launcher is created as a field initializer, while the fragment is being constructed.
     */
    public final d_2 editorLauncher = Y(new ResultCallback(20, this), new PickerContract());
    
    public StopwatchEditorFragment() {}
    
    @Override public void E(Context context) {
        Checks.checkNotNullParameter(context, "context");
        super.E(context);
        
        Activity activity = s();
        // The title is set only when s() returns an activity.
        if (activity != null) activity.setTitle(com.priteria.multitimer.R.string.yi9r);
    }
    
    @Override public View I(LayoutInflater inflater, ViewGroup container) {
        Checks.checkNotNullParameter(inflater, "inflater");
    
        View view = inflater
            .inflate(com.priteria.multitimer.R.layout.a_editor_stopwatch, container, false);
        return view;
    }
    
    @Override public void U(View view) {
        Checks.checkNotNullParameter(view, "view");
        // When G is null nothing is wired, and refreshViews then returns early on the same check.
        View root = G;
        if (root != null) {
            View cview;
            cview = root.findViewById(com.priteria.multitimer.R.id.color_view);
            Checks.checkNotNullExpressionValue(cview, "findViewById(...)");
            colorView = (MTColorPropertyView)cview;
            colorView.setOnValueChangeListener(this);
    
            View nview;
            nview = root.findViewById(com.priteria.multitimer.R.id.name_view);
            Checks.checkNotNullExpressionValue(nview, "findViewById(...)");
            nameView = (MTNamePropertyView)nview;
            nameView.setOnValueChangeListener(this);
    
            View iview;
            iview = root.findViewById(com.priteria.multitimer.R.id.icon_view);
            Checks.checkNotNullExpressionValue(iview, "findViewById(...)");
            iconView = (MTIconPropertyView)iview;
            iconView.setOnValueChangeListener(this);
            
            iconView.setOnClickListener(new EditorClickListener(this, 0/*выбор иконки*/));
    
            View hview;
            hview = root.findViewById(com.priteria.multitimer.R.id.history_view);
            Checks.checkNotNullExpressionValue(hview, "findViewById(...)");
            ((SimplePropertyView)hview).setOnClickListener(new EditorClickListener(this, 1/*история*/));
        }
        
        refreshViews();
    }
    
    @Override public RecordIdHolder getInstrumentId() { return timer; }
    
    @Override public void setInstrumentId(RecordIdHolder timer) {
        // A holder of any other type clears the binding rather than keeping the previous timer.
        this.timer = timer instanceof WorkStateContract ? (WorkStateContract)timer : null;
        refreshViews();
    }
    
    /**
     * Any field change sets this flag, and no shown method clears it.
     */
    public boolean dirty;
    
    @Override public boolean isFinished() { return dirty; }
    
    // Обновляет значение ключевых вьюх в соответствии с текущим IT
    public void refreshViews() {
        View root = G;
        if (root == null) return;
        // Both checks are needed because the property views are only assigned in U, and the values
        // come from the timer.
        WorkStateContract s = timer;
        if (s == null) return;
        
        colorView.setValue(((StopwatchController)s).getStatus(), false);
        
        nameView.setValue(((StopwatchController)s).getName(), false);
        iconView.setValue(((StopwatchController)s).getIcon(), false);
        
        // The icon and name are tinted at once to match the loaded colour.
        applyColor(((StopwatchController)s).getStatus());
    }
    
    @Override public boolean isActive() {
        WorkStateContract t = timer;
        
        // With no timer bound nothing is written and the result is false.
        if (t == null) {
            return false;
        } else {
            // Записывает цвет, имя и иконку из полей в текущий секундомер
            ResourceCache props = new ResourceCache(1);
            // Color goes under idleState, name under workState and icon under doneState.
            props.put(StateConstants.idleState, colorView.getValue());
            props.put(StateConstants.workState, nameView.getValue());
            props.put(StateConstants.doneState, iconView.getValue());
    
            ((StopwatchController)t).bind(props);
            
            // The result is always true once the values have been written.
            boolean result = true;
            return result;
        }
    }
    
    @Override public void onValueChanged(View sender) {
        Checks.checkNotNullParameter(sender, "sender");
        
        // Name and icon changes also mark the editor dirty, not only colour changes.
        dirty = true;
        
        // Only a colour change recolours the views immediately, using the new value before it is
        // saved.
        if (sender.equals(colorView)) {
            applyColor(colorView.getValue());
        }
    }
    
    //<editor-fold desc="• Отображение цветов">
    
    // Окрашивает иконку и имя в цвет, соответствующий выбранному; общий маппер создаётся при первом обращении
    public void applyColor(ArgbColor status) {
        Context context = b0();
        ColorResolver mapper = ColorMapperHolder.instance;
        if (mapper == null) mapper = new ColorMapperImpl(context);
        if (ColorMapperHolder.instance == null) ColorMapperHolder.instance = mapper;
        // The cast assumes the shared mapper is a ColorMapperImpl, and its mapped int is applied
        // to both the icon image and the name text.
        int activeColor = ((ColorMapperImpl)mapper).map(status);
        
        iconView.setImageColor(activeColor);
        nameView.setTextColor(activeColor);
    }
    
    //</editor-fold>
}
