/*
 * Shows a popup listing the three supported duration formats with localized labels. The chosen
 * format goes to the caller's listener.
 */
package app.units;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.R;

import app.dialog.PopupItem;
import app.dialog.PopupListView;
import app.duration.DurationFormat;
import app.helpers.AppUtilsKt;
import app.subscription.LambdaDispatcher;

import ie.l_2;

import java.util.ArrayList;

public abstract class UnitPickerHelper {
    /**
     * Array order fixes the popup order: days, then hours, then minutes.
     */
    public static final DurationFormat[] units = new DurationFormat[]{
            DurationFormat.DAY_TO_SEC, DurationFormat.HOUR_TO_SEC, DurationFormat.MIN_TO_SEC};

    public static String getUnitLabel(Context ctx, DurationFormat format) {
        // Null, and any format outside the three listed, gives the literal "Unknown" rather than a
        // localized string.
        if (format == null) {
            return "Unknown";
        }

        int resId;
        switch (format) {
            case DAY_TO_SEC:
                resId = R.string.kj6c;
                break;
            case HOUR_TO_SEC:
                resId = R.string.qc3a;
                break;
            case MIN_TO_SEC:
                resId = R.string.z8pz;
                break;
            default:
                return "Unknown";
        }

        return ctx.getString(resId);
    }

    public static void showUnitPicker(View anchor, kotlin.jvm.functions.Function1 listener) {
        Context context = anchor.getContext();
        PopupListView popup = new PopupListView(context, 0);
        ArrayList<PopupItem> items = new ArrayList<>(units.length);

        for (DurationFormat format : units) {
            String label = getUnitLabel(anchor.getContext(), format);
            // Each item carries its DurationFormat as its first argument, next to the label that
            // is shown.
            items.add(new PopupItem(format, label, null));
        }

        popup.setItems(items);
        // The caller's function reaches the popup's selection handler through LambdaDispatcher, so
        // the popup holds no other state for the choice.
        popup.setOnSelectItemHandler(new LambdaDispatcher(4, listener));
        AppUtilsKt.showPopupAt(popup, 1, anchor);
    }
}
