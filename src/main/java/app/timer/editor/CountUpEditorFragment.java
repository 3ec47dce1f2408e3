/*
 * Edits a count-up timer through five property views: color, name, icon, time format and entries.
 * The views are filled from the bound TimerHost and are changed by the user or by picker results.
 * When isActive runs, their values go to the controller's bind as one ResourceCache. U looks up
 * the views, registers this fragment as each view's value listener and attaches
 * EditorClickListener instances, while the constructor's launchers send picker results back
 * through ResultCallback. Both setInstrumentId and U call refreshViews, so whichever runs last
 * fills the views, and onValueChanged records edits and keeps the tint and the entries' format in
 * step.
 */
package app.timer.editor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;

import cache.ResourceCache;

import color.ArgbColor;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SimplePropertyView;
import com.priteria.multitimer.use.ui.insteditor.countup.EntriesPropertyView;

import d.b_2;

import app.duration.DurationFormat;

import app.timer9.TimerEntry;

import events.Token;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import property.ListBinder;
import property.PropertyView;

import records.RecordIdHolder;

import app.timer.state.Defaults;
import app.timer.state.TimerHost;

import timer2.TimerController;

import zd.o_2;

import java.util.List;

public final class CountUpEditorFragment extends r_2 implements TimerEntry, ListBinder {
    public static final int requestCode;

    public MTColorPropertyView colorView;
    public MTNamePropertyView nameView;
    public MTIconPropertyView iconView;
    public CustomPropertyView timeFormatView;
    public EntriesPropertyView entriesView;

    /**
     * Set to true by onValueChanged on any view edit and never set back to false here; isFinished
     * returns it.
     */
    public boolean changed;
    /**
     * The timer being edited. It stays null until setInstrumentId receives a TimerHost, and while
     * it is null isActive, refreshViews and the history click do nothing.
     */
    public TimerHost timer;

    /**
     * Launcher whose result reaches ResultCallback kind 0, the icon branch; EditorClickListener
     * kind 0 starts it.
     */
    public final androidx.activity.result.d_2 iconLauncher;
    /**
     * Launcher whose result reaches ResultCallback kind 1, which takes the entries branch;
     * EditorClickListener kind 2 starts it.
     */
    public final androidx.activity.result.d_2 entriesLauncher;

    static {
        requestCode = 0;
    }

    /**
     * Both launchers are created at construction, each paired with a new b_2 contract and a
     * ResultCallback whose kind selects the branch that handles its result.
     */
    public CountUpEditorFragment() {
        b_2 iconContract = new b_2();
        ResultCallback iconCallback = new ResultCallback(this, 0);
        iconLauncher = Y(iconCallback, iconContract);

        b_2 entriesContract = new b_2();
        ResultCallback entriesCallback = new ResultCallback(this, 1);
        entriesLauncher = Y(entriesCallback, entriesContract);
    }

    @Override
    public final void E(Context context) {
        x7.a_2.j(context, "context");
        super.E(context);

        Activity activity = s();
        if (activity != null) {
            activity.setTitle(R.string.r6gp);
        }
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup group) {
        x7.a_2.j(inflater, "inflater");
        return inflater.inflate(R.layout.a_editor_countup_timer, group, false);
    }

    @Override
    public final void U(View view) {
        x7.a_2.j(view, "view");

        View root = G;
        if (root != null) {
            View colorRaw = root.findViewById(R.id.color_view);
            x7.a_2.i(colorRaw, "findViewById(...)");
            colorView = (MTColorPropertyView) colorRaw;
            colorView.setOnValueChangeListener(this);

            View nameRaw = root.findViewById(R.id.name_view);
            x7.a_2.i(nameRaw, "findViewById(...)");
            nameView = (MTNamePropertyView) nameRaw;
            nameView.setOnValueChangeListener(this);

            View iconRaw = root.findViewById(R.id.icon_view);
            x7.a_2.i(iconRaw, "findViewById(...)");
            iconView = (MTIconPropertyView) iconRaw;
            iconView.setOnValueChangeListener(this);

            View iconClick = iconView;
            if (iconClick == null) {
                x7.a_2.m0("mIconView");
                throw null;
            }
            EditorClickListener iconListener = new EditorClickListener(this, 0);
            iconClick.setOnClickListener(iconListener);

            View timeRaw = root.findViewById(R.id.time_format_view);
            x7.a_2.i(timeRaw, "findViewById(...)");
            timeFormatView = (CustomPropertyView) timeRaw;

            // Seeds the time format view with DurationFormat.DEFAULT, so getValue has a format
            // even when no timer is bound; refreshViews replaces it with the timer's config when
            // there is one.
            DurationFormat.PARSER.getClass();
            DurationFormat defaultFormat = DurationFormat.DEFAULT;
            timeFormatView.bindValue(defaultFormat, false);

            CustomPropertyView timeDecorated = timeFormatView;
            if (timeDecorated == null) {
                x7.a_2.m0("mTimeFormatView");
                throw null;
            }
            // The decorator is TimeFormatCallback kind 1, which turns a DurationFormat into its
            // label text through UnitPickerHelper.
            timeDecorated.setDecorator(new TimeFormatCallback(this, 1));

            PropertyView timeListener = timeFormatView;
            if (timeListener == null) {
                x7.a_2.m0("mTimeFormatView");
                throw null;
            }
            timeListener.setOnValueChangeListener(this);

            View timeClick = timeFormatView;
            if (timeClick == null) {
                x7.a_2.m0("mTimeFormatView");
                throw null;
            }
            // Kind 1 shows the unit picker anchored on the tapped view.
            EditorClickListener timeListener2 = new EditorClickListener(this, 1);
            timeClick.setOnClickListener(timeListener2);

            View entriesRaw = root.findViewById(R.id.entries_view);
            x7.a_2.i(entriesRaw, "findViewById(...)");
            entriesView = (EntriesPropertyView) entriesRaw;
            entriesView.setOnValueChangeListener(this);

            View entriesClick = entriesView;
            if (entriesClick == null) {
                x7.a_2.m0("mEntriesView");
                throw null;
            }
            EditorClickListener entriesListener = new EditorClickListener(this, 2);
            entriesClick.setOnClickListener(entriesListener);

            // The history row gets only a click listener (kind 3, the default branch) and no value
            // listener, and it is not kept in a field.
            View historyRaw = root.findViewById(R.id.history_view);
            x7.a_2.i(historyRaw, "findViewById(...)");
            SimplePropertyView historyView = (SimplePropertyView) historyRaw;

            EditorClickListener historyListener = new EditorClickListener(this, 3);
            historyView.setOnClickListener(historyListener);
        }
        refreshViews();
    }

    @Override
    public final RecordIdHolder getInstrumentId() {
        return timer;
    }

    @Override
    public final void setInstrumentId(RecordIdHolder holder) {
        timer = holder instanceof TimerHost ? (TimerHost) holder : null;
        refreshViews();
    }

    @Override
    public final boolean isActive() {
        TimerHost timer = this.timer;
        if (timer == null) {
            return false;
        }
        ResourceCache cache = new ResourceCache(1);

        Defaults defaults = TimerHost.DEFAULTS;

        defaults.getClass();
        Token colorKey = Defaults.FIRST_TOKEN;
        MTColorPropertyView colorProp = colorView;
        if (colorProp == null) {
            x7.a_2.m0("mColorView");
            throw null;
        }
        cache.put(colorKey, colorProp.getValue());

        defaults.getClass();
        Token nameKey = Defaults.SECOND_TOKEN;
        MTNamePropertyView nameProp = nameView;
        if (nameProp == null) {
            x7.a_2.m0("mNameView");
            throw null;
        }
        cache.put(nameKey, nameProp.getValue());

        defaults.getClass();
        Token iconKey = Defaults.THIRD_TOKEN;
        MTIconPropertyView iconProp = iconView;
        if (iconProp == null) {
            x7.a_2.m0("mIconView");
            throw null;
        }
        cache.put(iconKey, iconProp.getValue());

        defaults.getClass();
        Token timeKey = Defaults.FOURTH_TOKEN;
        CustomPropertyView timeProp = timeFormatView;
        if (timeProp == null) {
            x7.a_2.m0("mTimeFormatView");
            throw null;
        }
        cache.put(timeKey, timeProp.getValue());

        defaults.getClass();
        Token entriesKey = Defaults.FIFTH_TOKEN;
        CustomPropertyView entriesProp = entriesView;
        if (entriesProp == null) {
            x7.a_2.m0("mEntriesView");
            throw null;
        }
        cache.put(entriesKey, entriesProp.getValue());

        // The TimerHost must also be a TimerController, or this cast throws ClassCastException.
        TimerController controller = (TimerController) timer;
        controller.bind(cache);
        return true;
    }

    /**
     * Copies the timer's state into the views, passing false as the second argument, whereas the
     * picker callbacks pass true. The timer's config feeds both the time format view and the
     * entries view's format, so the entries are shown in the same format that the time format view
     * holds.
     */
    public final void refreshViews() {
        if (G == null) {
            return;
        }
        TimerHost timer = this.timer;
        if (timer == null) {
            return;
        }

        MTColorPropertyView colorProp = colorView;
        if (colorProp == null) {
            x7.a_2.m0("mColorView");
            throw null;
        }
        TimerController controller = (TimerController) timer;
        colorProp.setValue(controller.getStatus(), false);

        MTNamePropertyView nameProp = nameView;
        if (nameProp == null) {
            x7.a_2.m0("mNameView");
            throw null;
        }
        nameProp.setValue(controller.getName(), false);

        MTIconPropertyView iconProp = iconView;
        if (iconProp == null) {
            x7.a_2.m0("mIconView");
            throw null;
        }
        iconProp.setValue(controller.getIcon(), false);

        CustomPropertyView timeProp = timeFormatView;
        if (timeProp == null) {
            x7.a_2.m0("mTimeFormatView");
            throw null;
        }
        timeProp.bindValue(controller.getConfig(), false);

        EntriesPropertyView entriesFormatProp = entriesView;
        if (entriesFormatProp == null) {
            x7.a_2.m0("mEntriesView");
            throw null;
        }
        entriesFormatProp.setTimeFormat(controller.getConfig());

        CustomPropertyView entriesProp = entriesView;
        if (entriesProp == null) {
            x7.a_2.m0("mEntriesView");
            throw null;
        }

        // The intervals come from the controller's entity, which must be a timer2.ResultCallback;
        // a null list is replaced by o_2.l before binding.
        List entryList = ((timer2.ResultCallback) controller.entity).intervals;
        if (entryList == null) {
            entryList = o_2.l;
        }

        entriesProp.bindValue(entryList, false);

        // getStatus supplies the color here too, so the name and icon are tinted to match the
        // value just put in the color view.
        applyColor(controller.getStatus());
    }

    @Override
    public final void onValueChanged(View view) {
        x7.a_2.j(view, "view");
        changed = true;

        MTColorPropertyView colorProp = colorView;
        if (colorProp == null) {
            x7.a_2.m0("mColorView");
            throw null;
        }
        if (x7.a_2.b(view, colorProp)) {
            MTColorPropertyView colorProp2 = colorView;
            if (colorProp2 == null) {
                x7.a_2.m0("mColorView");
                throw null;
            }
            applyColor(colorProp2.getValue());
        }

        CustomPropertyView timeProp = timeFormatView;
        if (timeProp == null) {
            x7.a_2.m0("mTimeFormatView");
            throw null;
        }
        if (x7.a_2.b(view, timeProp)) {
            EntriesPropertyView entriesProp = entriesView;
            if (entriesProp == null) {
                x7.a_2.m0("mEntriesView");
                throw null;
            }
            CustomPropertyView timeProp2 = timeFormatView;
            if (timeProp2 == null) {
                x7.a_2.m0("mTimeFormatView");
                throw null;
            }
            // A time format change is pushed into the entries view, so its rows are shown in the
            // newly chosen format.
            DurationFormat timeFormat = (DurationFormat) timeProp2.getValue();
            entriesProp.setTimeFormat(timeFormat);
        }
    }

    /**
     * Resolves the ArgbColor to an int through the shared ColorMapperHolder instance and applies
     * it to both the icon image and the name text.
     */
    public final void applyColor(ArgbColor color) {
        Context context = b0();
        // Lazily create the shared color mapper
        ColorResolver mapper = ColorMapperHolder.instance;
        if (mapper == null) {
            mapper = new ColorMapperImpl(context);
        }
        // Stores the new mapper only if no instance exists yet, so the first one created is kept
        // and reused by later calls.
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = mapper;
        }
        // The cast requires the held instance to be a ColorMapperImpl.
        int color2 = ((ColorMapperImpl) mapper).resolve(color);

        MTIconPropertyView iconProp = iconView;
        if (iconProp == null) {
            x7.a_2.m0("mIconView");
            throw null;
        }
        iconProp.setImageColor(color2);

        MTNamePropertyView nameProp = nameView;
        if (nameProp == null) {
            x7.a_2.m0("mNameView");
            throw null;
        }
        nameProp.setTextColor(color2);
    }

    @Override
    public final boolean isFinished() {
        return changed;
    }
}
