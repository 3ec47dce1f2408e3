/*
 * Hosts the editor screen for one clock. It inflates a layout with six property rows (color, name,
 * icon, time zone, template and format), makes this fragment each row's value-change listener, and
 * fills the rows from the ClockStyleSource given to setInstrumentId. Row taps go to
 * EditorClickListener, picker results come back through EditorResultCallback, and PropertyLambda
 * both labels rows and applies popup choices. Any edit sets the changed flag that isFinished
 * reports, and isActive copies all six row values into a ResourceCache that is bound to the
 * source. The row fields are assigned only in U, so methods that read them throw through
 * throwUninitialized until U has run with G non-null.
 */
package app.daldarix;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.d_2;
import androidx.datastore.preferences.protobuf.s1_2;
import androidx.fragment.app.r_2;

import cache.ResourceCache;

import util.Checks;

import app.clockstyle.ClockFace;
import app.clockstyle.ClockFormat;
import app.clockstyle.ClockStyleSource;
import app.clockstyle.ClockStyles;

import color.ArgbColor;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;

import contract.PickerContract;

import app.timer9.TimerEntry;

import events.Token;

import model.Task;

import property.ListBinder;
import property.PropertyView;

import records.RecordIdHolder;

import app.timer.TimerData;
import app.timer.TimerEntity;

public final class DaldaRixFragment extends r_2 implements TimerEntry, ListBinder {

    /**
     * Set to 0 in the static block at the end of the class; the helper classes read it in every
     * branch.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Paired in the constructor with EditorResultCallback type 0, so results from this launcher
     * are bound to the icon row.
     */
    public final d_2 iconPicker;
    /**
     * Paired with EditorResultCallback type 1, which falls to that class's default branch and
     * binds results to the time zone row.
     */
    public final d_2 timeZonePicker;
    /**
     * The clock being edited. It is null when setInstrumentId receives anything that is not a
     * ClockStyleSource; updateViews then does nothing and isActive returns false.
     */
    public ClockStyleSource settings;
    public MTColorPropertyView colorView;
    public MTNamePropertyView nameView;
    public MTIconPropertyView iconView;
    public CustomPropertyView timeZoneView;
    public CustomPropertyView templateView;
    public CustomPropertyView formatView;
    /**
     * Every ClockFace constant in values() order; EditorClickListener builds the template popup
     * from this array.
     */
    public final ClockFace[] templates;
    /**
     * Every ClockFormat constant in values() order; EditorClickListener builds the format popup
     * from this array.
     */
    public final ClockFormat[] formats;
    /**
     * Set by onValueChanged for any row that reports an edit and never cleared in this class;
     * isFinished returns it.
     */
    public boolean changed;

    public DaldaRixFragment() {
        // Both launchers are created in the constructor. Their callbacks keep a reference to this
        // fragment and read its row fields only when a result arrives, by which point U should
        // have assigned them.
        d_2 iconLauncher = Y(new EditorResultCallback(this, 0), new PickerContract());
        iconPicker = iconLauncher;
        d_2 timeZoneLauncher = Y(new EditorResultCallback(this, 1), new PickerContract());
        timeZonePicker = timeZoneLauncher;
        templates = ClockFace.values();
        formats = ClockFormat.values();
    }

    @Override
    public void E(Context contxt) {
        Checks.checkNotNullParameter(contxt, "context");
        // The superclass step runs before the title is set; when s() returns null the title is
        // left as it is.
        super.E(contxt);
        Activity activity = s();
        if (activity != null) {
            activity.setTitle(R.string.j4ps);
        }
    }

    @Override
    public View I(LayoutInflater inflater, ViewGroup container) {
        Checks.checkNotNullParameter(inflater, "inflater");
        // Passing false means the inflated layout is returned without being added to the
        // container, as LayoutInflater defines for attachToRoot false.
        return inflater.inflate(R.layout.a_editor_clock, container, false);
    }

    @Override
    public void U(View v) {
        Checks.checkNotNullParameter(v, "view");
        // Rows are looked up only when G is non-null. updateViews is called at the end in either
        // case, and it makes its own G check.
        View rootView = G;
        if (rootView != null) {
            View foundColorView = rootView.findViewById(R.id.color_view);
            Checks.checkNotNullExpressionValue(foundColorView, "findViewById(...)");
            MTColorPropertyView colorPropertyView = (MTColorPropertyView) foundColorView;
            colorView = colorPropertyView;
            // The color, icon and name rows report edits to onValueChanged; the other three rows
            // are registered the same way below.
            colorPropertyView.setOnValueChangeListener(this);
            View foundIconView = rootView.findViewById(R.id.icon_view);
            Checks.checkNotNullExpressionValue(foundIconView, "findViewById(...)");
            MTIconPropertyView iconPropertyView = (MTIconPropertyView) foundIconView;
            iconView = iconPropertyView;
            iconPropertyView.setOnValueChangeListener(this);
            View iconTarget = iconView;
            if (iconTarget == null) {
                Checks.throwUninitialized("mIconView");
                throw null;
            }
            // Click type 0 opens the icon picker. The time zone, template and format rows get
            // types 1, 2 and 3, and type 3 reaches EditorClickListener's default branch.
            iconTarget.setOnClickListener(new EditorClickListener(this, 0));
            View foundNameView = rootView.findViewById(R.id.name_view);
            Checks.checkNotNullExpressionValue(foundNameView, "findViewById(...)");
            MTNamePropertyView namePropertyView = (MTNamePropertyView) foundNameView;
            nameView = namePropertyView;
            namePropertyView.setOnValueChangeListener(this);
            View foundTimeZoneView = rootView.findViewById(R.id.time_zone_view);
            Checks.checkNotNullExpressionValue(foundTimeZoneView, "findViewById(...)");
            CustomPropertyView timeZonePropertyView = (CustomPropertyView) foundTimeZoneView;
            timeZoneView = timeZonePropertyView;
            // PropertyLambda type 2 turns the stored value into the displayed text. A null id
            // becomes TimeZone.getDefault()'s id, and any other id goes through
            // TimeZone.getTimeZone.
            timeZonePropertyView.setDecorator(new PropertyLambda(this, 2));
            PropertyView timeZoneProperty = timeZoneView;
            if (timeZoneProperty == null) {
                Checks.throwUninitialized("mTimeZoneView");
                throw null;
            }
            timeZoneProperty.setOnValueChangeListener(this);
            View timeZoneTarget = timeZoneView;
            if (timeZoneTarget == null) {
                Checks.throwUninitialized("mTimeZoneView");
                throw null;
            }
            timeZoneTarget.setOnClickListener(new EditorClickListener(this, 1));
            View foundTemplateView = rootView.findViewById(R.id.template_view);
            Checks.checkNotNullExpressionValue(foundTemplateView, "findViewById(...)");
            CustomPropertyView templatePropertyView = (CustomPropertyView) foundTemplateView;
            templateView = templatePropertyView;
            // Type 3 labels the template row through getTemplateName.
            templatePropertyView.setDecorator(new PropertyLambda(this, 3));
            PropertyView templateProperty = templateView;
            if (templateProperty == null) {
                Checks.throwUninitialized("mTemplateView");
                throw null;
            }
            templateProperty.setOnValueChangeListener(this);
            View templateTarget = templateView;
            if (templateTarget == null) {
                Checks.throwUninitialized("mTemplateView");
                throw null;
            }
            templateTarget.setOnClickListener(new EditorClickListener(this, 2));
            View foundFormatView = rootView.findViewById(R.id.format_view);
            Checks.checkNotNullExpressionValue(foundFormatView, "findViewById(...)");
            CustomPropertyView formatPropertyView = (CustomPropertyView) foundFormatView;
            formatView = formatPropertyView;
            // Type 4 reaches PropertyLambda's default branch, which labels the format row through
            // getFormatName.
            formatPropertyView.setDecorator(new PropertyLambda(this, 4));
            PropertyView formatProperty = formatView;
            if (formatProperty == null) {
                Checks.throwUninitialized("mFormatView");
                throw null;
            }
            formatProperty.setOnValueChangeListener(this);
            View formatTarget = formatView;
            if (formatTarget == null) {
                Checks.throwUninitialized("mFormatView");
                throw null;
            }
            formatTarget.setOnClickListener(new EditorClickListener(this, 3));
        }
        // Runs after wiring so the rows show the current clock even if setInstrumentId was called
        // before the view existed.
        updateViews();
    }

    @Override
    public RecordIdHolder getInstrumentId() {
        return settings;
    }

    @Override
    public void setInstrumentId(RecordIdHolder holder) {
        // A holder of any other type clears the clock rather than failing. updateViews then
        // returns early, so the rows keep whatever they showed before.
        settings = holder instanceof ClockStyleSource ? (ClockStyleSource)holder : null;
        updateViews();
    }

    // Writes the edited values into the clock; false when no clock is set.
    @Override
    public boolean isActive() {
        // Each row's value goes in under a ClockStyles token: color under dayNightStyle, name
        // under ampmStyle, icon under h24Style, time zone under analogStyle, template under
        // digitalStyle and format under generalStyle. Code that reads the bound values must use
        // the same pairing.
        ClockStyleSource source = settings;
        if (source == null) {
            return false;
        }
        ResourceCache values = new ResourceCache(1);
        // The getClass() call only forces a null check of STYLES, and its result is discarded; the
        // same pattern repeats before each key.
        ClockStyleSource.STYLES.getClass();
        Token colorKey = ClockStyles.dayNightStyle;
        MTColorPropertyView colorPropertyView = colorView;
        if (colorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        values.put(colorKey, colorPropertyView.getValue() );
        ClockStyleSource.STYLES.getClass();
        Token nameKey = ClockStyles.ampmStyle;
        MTNamePropertyView namePropertyView = nameView;
        if (namePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        values.put(nameKey, namePropertyView.getValue());
        ClockStyleSource.STYLES.getClass();
        Token iconKey = ClockStyles.h24Style;
        MTIconPropertyView iconPropertyView = iconView;
        if (iconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        values.put(iconKey, iconPropertyView.getValue());
        ClockStyleSource.STYLES.getClass();
        Token timeZoneKey = ClockStyles.analogStyle;
        CustomPropertyView timeZonePropertyView = timeZoneView;
        if (timeZonePropertyView == null) {
            Checks.throwUninitialized("mTimeZoneView");
            throw null;
        }
        values.put(timeZoneKey, timeZonePropertyView.getValue());
        ClockStyleSource.STYLES.getClass();
        Token templateKey = ClockStyles.digitalStyle;
        CustomPropertyView templatePropertyView = templateView;
        if (templatePropertyView == null) {
            Checks.throwUninitialized("mTemplateView");
            throw null;
        }
        values.put(templateKey, templatePropertyView.getValue());
        ClockStyleSource.STYLES.getClass();
        Token formatKey = ClockStyles.generalStyle;
        CustomPropertyView formatPropertyView = formatView;
        if (formatPropertyView == null) {
            Checks.throwUninitialized("mFormatView");
            throw null;
        }
        values.put(formatKey, formatPropertyView.getValue());
        ((TimerEntity) source).bind(values);
        return true;
    }

    @Override
    public void onValueChanged(View view) {
        // Every view that reports here marks the editor as changed; only the color row also
        // retints the icon and the name.
        Checks.checkNotNullParameter(view, "view");
        changed = true;
        MTColorPropertyView colorPropertyView = colorView;
        if (colorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        // Any row other than the color row stops after setting changed.
        if (Checks.areEqual(view, colorPropertyView)) {
            MTColorPropertyView changedColorView = colorView;
            if (changedColorView == null) {
                Checks.throwUninitialized("mColorView");
                throw null;
            }
            updateColors(changedColorView.getValue());
        }
    }

    /**
     * Copies the clock into the rows with false as the second argument, then retints from the
     * status. It returns without touching anything when G or the clock is null, so U and
     * setInstrumentId can call it in either order.
     */
    public final void updateViews() {
        if (G == null) {
            return;
        }
        ClockStyleSource source = settings;
        if (source == null) {
            return;
        }
        MTNamePropertyView namePropertyView = nameView;
        if (namePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        TimerEntity entity = (TimerEntity) source;
        namePropertyView.setValue(entity.getName(), false);
        MTColorPropertyView colorPropertyView = colorView;
        if (colorPropertyView == null) {
            Checks.throwUninitialized("mColorView");
            throw null;
        }
        // The color row is filled from getStatus(), the same value passed to updateColors at the
        // end.
        colorPropertyView.setValue(entity.getStatus(), false);
        MTIconPropertyView iconPropertyView = iconView;
        if (iconPropertyView == null) {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        iconPropertyView.setValue(entity.getIcon(), false);
        CustomPropertyView timeZonePropertyView = timeZoneView;
        if (timeZonePropertyView == null) {
            Checks.throwUninitialized("mTimeZoneView");
            throw null;
        }
        // The time zone, template and format come from the entity's Task cast to TimerData. A null
        // timeZone is passed on unchanged, and the row's decorator then shows the default zone's
        // id.
        Task task = entity.entity;
        timeZonePropertyView.bindValue(((TimerData) task).timeZone, false);
        CustomPropertyView templatePropertyView = templateView;
        if (templatePropertyView == null) {
            Checks.throwUninitialized("mTemplateView");
            throw null;
        }
        ClockFace template = ((TimerData) task).alarm;
        // A missing template or format falls back to the enum's DEFAULT, so those rows never
        // receive null from here.
        if (template == null) {
            // converter.getClass() only null-checks that static field before DEFAULT is read.
            ClockFace.converter.getClass();
            template = ClockFace.DEFAULT;
        }
        templatePropertyView.bindValue(template, false);
        CustomPropertyView formatPropertyView = formatView;
        if (formatPropertyView == null) {
            Checks.throwUninitialized("mFormatView");
            throw null;
        }
        ClockFormat format = ((TimerData) task).reminder;
        if (format == null) {
            ClockFormat.converter.getClass();
            format = ClockFormat.DEFAULT;
        }
        formatPropertyView.bindValue(format, false);
        updateColors(entity.getStatus());
    }

    @Override
    public boolean isFinished() {
        // Reports whether any row has reported an edit since this fragment was created.
        return changed;
    }

    // Tints the icon and the name with the color resolved for the clock.
    public final void updateColors(ArgbColor color) {
        Context context = b0();
        // Reuses the shared ColorMapperHolder instance. When none is stored yet, it builds a
        // ColorMapperImpl from b0()'s context and stores it, so later calls reuse that one.
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            resolver = new ColorMapperImpl(context);
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        // The cast requires the stored resolver to be a ColorMapperImpl.
        int mappedColor = ((ColorMapperImpl)resolver).map(color);
        MTIconPropertyView iconPropertyView = iconView;
        // Needs U to have assigned the rows; any earlier call throws through throwUninitialized.
        if (iconPropertyView != null) {
            iconPropertyView.setImageColor(mappedColor);
        } else {
            Checks.throwUninitialized("mIconView");
            throw null;
        }
        MTNamePropertyView namePropertyView = nameView;
        if (namePropertyView == null) {
            Checks.throwUninitialized("mNameView");
            throw null;
        }
        namePropertyView.setTextColor(mappedColor);
    }

    public final String getFormatName(ClockFormat format) {
        int resId;
        String text;
        // Picks a label by ordinal: ordinals 0, 1 and 2 each have their own string resource, and
        // any higher ordinal throws s1_2, so a new ClockFormat constant needs a case here.
        switch (format.ordinal()) {
        case 0:
            resId = R.string.d1aj;
            break;
        case 1:
            resId = R.string.cm3n;
            break;
        case 2:
            // Ordinal 2 returns directly, with the same null check the shared path applies to
            // resId.
            text = B(R.string.qyk6);
            Checks.checkNotNullExpressionValue(text, "getString(...)");
            return text;
        default:
            throw new s1_2(0);
        }
        text = B(resId);
        Checks.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    public final String getTemplateName(ClockFace face) {
        int resId;
        String text;
        // Same scheme as getFormatName: ordinals 0 to 2 map to string resources and any other
        // ordinal throws s1_2, so a new ClockFace constant needs a case here.
        switch (face.ordinal()) {
        case 0:
            resId = R.string.sw5v;
            break;
        case 1:
            resId = R.string.z5dr;
            break;
        case 2:
            text = B(R.string.ax6c);
            Checks.checkNotNullExpressionValue(text, "getString(...)");
            return text;
        default:
            throw new s1_2(0);
        }
        text = B(resId);
        Checks.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
