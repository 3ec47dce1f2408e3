/*
 * Binds each TimerSavedState of MTButtonsItemActivity's list to a three-column row of instrument,
 * condition and action, and turns taps on those columns into popup pickers. bindRow fills each
 * column with a label, a placeholder or nothing, and attaches a ClickHandler that wraps a
 * DeferredAction. DeferredAction later calls one of the three static show methods; for conditions
 * and actions, a ResultCallback writes the pick back into the row's item. updateItems reports to
 * the ListBinder while notifyEnabled is set and refreshes the activity's commands toolbar. All
 * labels and choices come from the activity's TimerController.
 */
package app.editor.buttons;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PopupItem;
import app.dialog.PopupListView;
import app.editor.buttons2.InstrumentLabel;
import app.editor.buttons2.TimerRowView;
import app.editor.buttons2.TimerSavedState;
import app.events2.TimerController;
import app.helpers.AppUtilsKt;
import app.subscription.LambdaDispatcher;
import timer.state.TimerAction;
import timer.state.TimerHost;
import timer.state.TimerState;
import app.ui.rows.RowController;
import binding.ItemCallback;
import property.ListBinder;
import util.Checks;
import collections.CollectionUtils;
import collections.EmptyList;
import color.ArgbColor;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.buttons.MTButtonsItemActivity;
import model.TransactionalEntity;
import records.RecordId;

import java.util.ArrayList;
import java.util.List;

public final class CommandsRowController extends RowController {
    public final MTButtonsItemActivity activity;
    public final ListBinder listener;

    /**
     * When false, updateItems skips the listener call; it starts out true.
     */
    public boolean notifyEnabled;

    public CommandsRowController(MTButtonsItemActivity activity, RecyclerView view, ListBinder listener) {
        super(view);
        Checks.checkParam(listener, "listener");
        this.activity = activity;
        this.listener = listener;
        this.notifyEnabled = true;
    }

    @Override
    public final void refresh() {
        MTButtonsItemActivity.refreshCommandsToolbar(this.activity);
    }

    @Override
    public final void checkItem(Object o) {
        TimerSavedState item = (TimerSavedState) o;
        Checks.checkParam(item, "item");
    }

    @Override
    public final View createRow(RecyclerView parent) {
        Checks.checkParam(parent, "parent");
        Context context = parent.getContext();
        Checks.checkReturn(context, "getContext(...)");

        TimerRowView row = new TimerRowView(context);
        View.inflate(row.getContext(), R.layout.c_editor_button_commands_row, row);
        // Full parent width and content height (-1 is MATCH_PARENT, -2 is WRAP_CONTENT).
        row.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        return row;
    }

    @Override
    public final void bindRow(int index, View row, Object o) {
        TimerSavedState item = (TimerSavedState) o;
        Checks.checkParam(row, "row");
        Checks.checkParam(item, "item");

        TimerRowView rowView = (TimerRowView) row;
        RecordId timerKey = item.timerKey;
        // Each column becomes editable only once the one before it is set
        boolean hasInstrument = timerKey != null;
        boolean hasCondition = hasInstrument && item.colorKey != null;
        // For example, if timerKey is set, colorKey is null and soundKey is set, both hasCondition
        // and hasAction are false. The condition column then shows the placeholder and the action
        // column is blank, even though an action is stored.
        boolean hasAction = hasCondition && item.soundKey != null;
        MTButtonsItemActivity host = this.activity;

        if (hasInstrument) {
            TextView target = rowView.getInstrumentView();
            TimerController timer = host.timerController;
            RecordId key = item.timerKey;
            Checks.checkNotNull(key);

            // A linear scan for the first instrument whose plain model equals the key. With no
            // match, or a null description, the column shows the literal "< null >".
            InstrumentLabel match = null;
            for (InstrumentLabel candidate : (Iterable<InstrumentLabel>) (List<InstrumentLabel>) timer.data) {
                if (Checks.checkEquals(
                        AppUtilsKt.toPlainModel((TransactionalEntity) candidate.instrument), key)) {
                    match = candidate;
                    break;
                }
            }
            String label = match != null
                    ? match.describe((Context) timer.owner) : null;
            if (label == null) {
                label = "< null >";
            }

            // Kinds 0 to 5 tell DeferredAction which column was tapped: the even kind marks a
            // filled column and the odd kind a placeholder.
            bindText(target, label, new DeferredAction(this, row, index, 0));
        } else {
            TextView target = rowView.getInstrumentView();
            bindEmptyText(target, new DeferredAction(this, row, index, 1));
        }

        if (hasCondition) {
            TextView target = rowView.getConditionView();
            TimerController timer = host.timerController;
            TimerState condition = item.colorKey;
            Checks.checkNotNull(condition);
            String label = timer.getConditionTitle(condition);
            bindText(target, label, new DeferredAction(this, row, index, 2));
        } else if (hasInstrument) {
            TextView target = rowView.getConditionView();
            bindEmptyText(target, new DeferredAction(this, row, index, 3));
        } else {
            rowView.getConditionView().setText("");
        }

        if (hasAction) {
            TextView target = rowView.getActionView();
            TimerController timer = host.timerController;
            TimerAction action = item.soundKey;
            Checks.checkNotNull(action);
            String label = timer.getActionTitle(action);
            bindText(target, label, new DeferredAction(this, row, index, 4));
        } else if (hasCondition) {
            TextView target = rowView.getActionView();
            bindEmptyText(target, new DeferredAction(this, row, index, 5));
        } else {
            rowView.getActionView().setText("");
        }
    }

    @Override
    public final void onItemClick(int index, View view, Object o) {
        // Each column of a command row takes its own clicks; the row as a whole opens nothing.
    }

    /**
     * Reports the change with the RecyclerView as argument unless notifyEnabled is off, then
     * refreshes the toolbar in either case.
     */
    @Override
    public final void updateItems() {
        if (this.notifyEnabled) {
            this.listener.onChanged(this.recyclerView);
        }
        MTButtonsItemActivity.refreshCommandsToolbar(this.activity);
    }

    /**
     * Shows the placeholder string in the theme's secondary content color and makes it clickable
     * with type 1. If the attribute resolves to a resource id, that id is passed to getColor;
     * otherwise the raw data value is passed.
     */
    public final void bindEmptyText(TextView target, DeferredAction action) {
        Context context = this.activity;
        target.setText(context.getString(R.string.nup8));

        TypedValue themeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.app_contentSecondary, themeValue, true);
        int color = compat.ImageHolder.getColor(context, themeValue.resourceId != 0
                ? themeValue.resourceId
                : themeValue.data);
        target.setTextColor(color);

        target.setOnClickListener(new ClickHandler(action, 1));
    }

    /**
     * Works like bindEmptyText, but with the given text, the primary content color and click type
     * 0.
     */
    public final void bindText(TextView target, String text, DeferredAction action) {
        target.setText(text);

        Context context = this.activity;
        Checks.checkParam(context, "context");

        TypedValue themeValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.app_contentPrimary, themeValue, true);
        int color = compat.ImageHolder.getColor(context, themeValue.resourceId != 0
                ? themeValue.resourceId
                : themeValue.data);
        target.setTextColor(color);

        target.setOnClickListener(new ClickHandler(action, 0));
    }

    /**
     * Offers the actions of the row's instrument. It finds the InstrumentLabel whose plain model
     * equals timerKey and, if that instrument is a TimerHost with a non-empty action list, shows a
     * popup at target. The chosen TimerAction reaches ResultCallback kind 0, which stores it in
     * soundKey. It is reached only from the action column, which is clickable only once timerKey
     * and colorKey are set, so the checkNotNull on the key holds.
     */
    public static void showInstrumentPicker(CommandsRowController controller, TextView target, int index) {
        TimerSavedState item = (TimerSavedState) controller.items.get(index);

        TimerController timer = controller.activity.timerController;
        RecordId key = item.timerKey;
        Checks.checkNotNull(key);
        ResultCallback callback = new ResultCallback(item, controller, index, 0);

        timer.getClass();
        Checks.checkParam(target, "target");

        InstrumentLabel label = null;
        for (InstrumentLabel candidate : (Iterable<InstrumentLabel>) timer.data) {
            if (Checks.checkEquals(AppUtilsKt.toPlainModel(
                    (TransactionalEntity) candidate.instrument), key)) {
                label = candidate;
                break;
            }
        }

        // Stays empty when no label matches, when the instrument is not a TimerHost, or when
        // getActions returns null; in those cases no popup appears.
        List actions = EmptyList.INSTANCE;
        if (label != null && label.instrument instanceof TimerHost) {
            List host = ((TimerHost) label.instrument).getActions();
            if (host != null) {
                actions = host;
            }
        }

        if (!actions.isEmpty()) {
            PopupListView popup = new PopupListView((Context) timer.owner);
            List items = new ArrayList(CollectionUtils.sizeOf((Iterable) actions));
            for (Object action : (Iterable) actions) {
                TimerAction act = (TimerAction) action;
                PopupItem popupItem = new PopupItem(act, timer.getActionTitle(act), null);
                items.add(popupItem);
            }
            popup.setItems(items);
            popup.setOnSelectItemHandler(new LambdaDispatcher(5, callback));
            AppUtilsKt.showPopupAt(popup, 1, target);
        }
    }

    /**
     * Uses the same lookup as showInstrumentPicker but lists getConditions with getConditionTitle.
     * The chosen TimerState reaches ResultCallback kind 1, which stores it in colorKey. It is
     * reached from the condition column, which is clickable only when timerKey is set.
     */
    public static void showConditionPicker(CommandsRowController controller, TextView target, int index) {
        TimerSavedState item = (TimerSavedState) controller.items.get(index);

        TimerController timer = controller.activity.timerController;
        RecordId key = item.timerKey;
        Checks.checkNotNull(key);
        ResultCallback callback = new ResultCallback(item, controller, index, 1);

        timer.getClass();
        Checks.checkParam(target, "target");

        InstrumentLabel label = null;
        for (InstrumentLabel candidate : (Iterable<InstrumentLabel>) timer.data) {
            if (Checks.checkEquals(AppUtilsKt.toPlainModel(
                    (TransactionalEntity) candidate.instrument), key)) {
                label = candidate;
                break;
            }
        }

        List conditions = EmptyList.INSTANCE;
        if (label != null && label.instrument instanceof TimerHost) {
            List host = ((TimerHost) label.instrument).getConditions();
            if (host != null) {
                conditions = host;
            }
        }

        if (!conditions.isEmpty()) {
            PopupListView popup = new PopupListView((Context) timer.owner);
            List items = new ArrayList(CollectionUtils.sizeOf((Iterable) conditions));
            for (Object condition : (Iterable) conditions) {
                TimerState cond = (TimerState) condition;
                PopupItem popupItem = new PopupItem(cond, timer.getConditionTitle(cond), null);
                items.add(popupItem);
            }
            popup.setItems(items);
            popup.setOnSelectItemHandler(new LambdaDispatcher(6, callback));
            AppUtilsKt.showPopupAt(popup, 1, target);
        }
    }

    /**
     * Offers every InstrumentLabel in the activity's data list, each with its description and a
     * color resolved from the instrument's status through the ColorResolver in timer.extra. The
     * selection goes to an ItemCallback for this index. It reads no field of the item, so it also
     * serves the instrument column while timerKey is still null. An empty data list shows nothing.
     */
    public static void showActionPicker(CommandsRowController controller, TextView target, int index) {
        TimerController timer = controller.activity.timerController;
        ItemCallback callback = new ItemCallback(controller, index, 1);

        timer.getClass();
        Checks.checkParam(target, "target");

        if (!((List) timer.data).isEmpty()) {
            Context context = (Context) timer.owner;
            PopupListView popup = new PopupListView(context);
            List items = new ArrayList(CollectionUtils.sizeOf(
                    (Iterable) (List<InstrumentLabel>) timer.data));

            for (InstrumentLabel label : (Iterable<InstrumentLabel>) (List<InstrumentLabel>) timer.data) {
                String description = label.describe(context);
                ColorResolver resolver = (ColorResolver) timer.extra;
                ArgbColor status = label.instrument.getStatus();
                Integer color = ((ColorMapperImpl) resolver).resolve(status);
                PopupItem item = new PopupItem(label, description, color);
                items.add(item);
            }

            popup.setItems(items);
            popup.setOnSelectItemHandler(new LambdaDispatcher(7, callback));
            AppUtilsKt.showPopupAt(popup, 1, target);
        }
    }
}
