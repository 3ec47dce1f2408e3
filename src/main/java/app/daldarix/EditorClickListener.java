/*
 * Turns taps on the clock editor's rows into actions. Icon and time zone taps start the fragment's
 * picker launchers with an Intent that carries a row's current value. Template and format taps
 * open a PopupListView that lists every enum constant under its display name. A popup choice is
 * applied through PropertyLambda and a picker result through EditorResultCallback; all state read
 * here lives on the DaldaRixFragment passed in.
 */
package app.daldarix;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import util.Checks;

import app.clockstyle.ClockFace;
import app.clockstyle.ClockFormat;

import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.clock.TimeZoneActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import app.dialog.PopupItem;
import app.dialog.PopupListView;

import app.helpers.AppUtilsKt;

import java.util.ArrayList;

/**
 * Handles taps on the clock editor's rows. The type is fixed by the values DaldaRixFragment
 * passes when wiring the rows: 0 is the icon, 1 the time zone, 2 the template, and anything else
 * the format.
 */
public final class EditorClickListener implements View.OnClickListener {

    public final int type;
    public final DaldaRixFragment fragment;

    public EditorClickListener(DaldaRixFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = 0;
        DaldaRixFragment fragment = this.fragment;
        switch (type) {
        case 0: {
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            Checks.checkNotNullParameter(fragment, "this$0");
            // The Intent is built with u()'s context, while the popup branches use the tapped
            // view's own context.
            Context context = fragment.u();
            Intent intent = new Intent(context, IconsActivity.class);
            MTNamePropertyView mTNamePropertyView = fragment.nameView;
            if (mTNamePropertyView == null) {
                Checks.throwUninitialized("mNameView");
                throw null;
            }
            // The extra carries the name row's current value, not the icon row's value.
            intent.putExtra("e3vz", mTNamePropertyView.getValue());
            fragment.iconPicker.a(intent);
            return;
        }
        case 1: {
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            Checks.checkNotNullParameter(fragment, "this$0");
            Context context = fragment.u();
            Intent intent = new Intent(context, TimeZoneActivity.class);
            CustomPropertyView timeZonePropertyView = fragment.timeZoneView;
            if (timeZonePropertyView == null) {
                Checks.throwUninitialized("mTimeZoneView");
                throw null;
            }
            // The time zone row's value is cast to String. EditorResultCallback reads the result
            // back under the same key "03x5", so the two uses must match.
            intent.putExtra("03x5", (String) timeZonePropertyView.getValue());
            fragment.timeZonePicker.a(intent);
            return;
        }
        case 2: {
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            Checks.checkNotNullParameter(fragment, "this$0");
            Checks.checkNotNull(view);
            Context context = view.getContext();
            Checks.checkNotNullExpressionValue(context, "getContext(...)");
            PopupListView popupListView = new PopupListView(context, 0);
            ClockFace[] templates = fragment.templates;
            int capacity = templates.length;
            // Builds one PopupItem per ClockFace in values() order. Each item holds the constant
            // itself as its value and getTemplateName's text as its label, with null as the third
            // argument.
            ArrayList<PopupItem> items = new ArrayList<PopupItem>(capacity);
            int count = templates.length;
            while (index < count) {
                ClockFace template = templates[index];
                String name = fragment.getTemplateName(template);
                items.add(new PopupItem(template, name, null));
                index++;
            }
            popupListView.setItems(items);
            // PropertyLambda type 1 binds the chosen item's value to the template row.
            popupListView.setOnSelectItemHandler(new PropertyLambda(fragment, 1));
            AppUtilsKt.showPopupAt(popupListView, 1, view);
            return;
        }
        default: {
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            Checks.checkNotNullParameter(fragment, "this$0");
            Checks.checkNotNull(view);
            Context context = view.getContext();
            Checks.checkNotNullExpressionValue(context, "getContext(...)");
            PopupListView popupListView = new PopupListView(context, 0);
            ClockFormat[] formats = fragment.formats;
            int capacity = formats.length;
            ArrayList<PopupItem> items = new ArrayList<PopupItem>(capacity);
            // Same construction for ClockFormat, with labels from getFormatName, which throws if
            // an ordinal has no case.
            for (ClockFormat format : formats) {
                String name = fragment.getFormatName(format);
                items.add(new PopupItem(format, name, null));
            }
            popupListView.setItems(items);
            // PropertyLambda type 0 binds the chosen item's value to the format row.
            popupListView.setOnSelectItemHandler(new PropertyLambda(fragment, 0));
            AppUtilsKt.showPopupAt(popupListView, 1, view);
            return;
        }
        }
    }

}
