/*
 * Each listener is fixed to one kind and one owner at construction. onClick switches on the kind
 * and casts the owner to the type that kind expects, so a kind paired with the wrong owner throws
 * ClassCastException on the first click. Dialog kinds read the value through the owner's getter,
 * pass it on through deliver, then dismiss the owner's dialog.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.countdown.TimeValueActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity;

import android.os.Bundle;

import app.board3.ShareButton;
import app.callbacks.DispatchCallback;
import app.colordialog.ColorDialogView;
import app.counter2.CounterValueDialogContent;
import app.countdown.editor.TimeValueLambda;
import app.desktop.DesktopManager;
import app.dialog.NumberDialogView;
import app.drawer.BoardListAdapter;
import app.editor.CountRowData;
import app.editor.IntervalRowView2;
import app.editor.RepeatsRowView;
import app.editor.TextRowData;
import app.editor3.IntList;
import app.editor3.IntervalNode;
import app.editor3.NodeRowListener;
import app.editor3.SettingsBase;
import app.links.BoardState;
import app.links.StoredBoard;
import app.results.ResultsDialog;
import app.ui2.WebShareContentView;
import app.units.UnitPickerHelper;
import color.ArgbColor;
import functions.Consumer;
import instrument.ui.InstrumentsDialogView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listeners.InstrumentSelector;
import records.RecordId;
import records.RecordRef;
import timer3.Timer;
import entries.EntryList;
import tutorialscene.TutorialFragment;
import ui.intervaltimer.editor.IntervalTimerEditorFragment;
import ui.purchase.OfferDialogView;
import ui.purchase.PurchaseScreen;

/**
 * The click listeners of the app's views, picked by kind. The dialog contents (4, 5, 8 to 12, 27)
 * hand their value to the done listener and close their dialog; 7 and 13 only close it. The
 * other kinds open what the clicked view leads to: a picker, an editor, a web page, the Pro screen
 * or the next tutorial page.
 */
public final class l_2 implements View.OnClickListener {
    /**
     * The kind that selects the branch in onClick.
     */
    public final int a;
    /**
     * The view, activity, fragment or adapter that the branch works on.
     */
    public final Object b;

    public l_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    /**
     * Hands the value to a done listener set from a function (an InstrumentSelector); a keypad
     * left empty gives no value, and then the dialog only closes.
     */
    private static void deliver(Object listener, Object value) {
        // A null listener or value skips only the delivery; the callers still close their dialog
        // afterwards.
        if (listener != null && value != null) {
            ((InstrumentSelector) listener).block.invoke(value);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (this.a) {
            case 4: {
                app.dialog.DurationDialogView view = (app.dialog.DurationDialogView) this.b;
                // The value is delivered before the dialog closes, so the listener runs while the
                // dialog is still shown.
                deliver(view.doneListener, view.getValue());
                // A view without a dialog only delivers.
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 5: {
                NumberDialogView view = (NumberDialogView) this.b;
                // Same steps as kind 4, for NumberDialogView.
                deliver(view.doneListener, view.getValue());
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 6: {
                // The board's web share panel: its link, sharing and access.
                ShareButton button = (ShareButton) this.b;
                RecordId board = button.board;
                // A button with no board does nothing.
                if (board != null) {
                    // The button's context must be a FragmentActivity.
                    WebShareContentView.Companion.show((FragmentActivity) button.getContext(), board);
                }
                return;
            }
            case 7: {
                InstrumentsDialogView view = (InstrumentsDialogView) this.b;
                // With no dismissAction set, the click does nothing.
                if (view.dismissAction != null) {
                    view.dismissAction.dismiss();
                }
                return;
            }
            case 8: {
                app.dialogs.DurationDialogView view = (app.dialogs.DurationDialogView) this.b;
                // The value comes from the picker's getFinalizedValue, not from a getter on the
                // view.
                deliver(view.doneListener, view.picker.getFinalizedValue());
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 9: {
                app.dialogs.StartDatePickerDialog view = (app.dialogs.StartDatePickerDialog) this.b;
                // Kinds 9 and 10 differ only in the dialog class; both deliver getStartDate.
                deliver(view.doneListener, view.getStartDate());
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 10: {
                app.dialogs.StartDatePickerDialogAlt view = (app.dialogs.StartDatePickerDialogAlt) this.b;
                deliver(view.doneListener, view.getStartDate());
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 11: {
                app.dialogs.StartTimeDialog view = (app.dialogs.StartTimeDialog) this.b;
                // The start time is delivered the same way.
                deliver(view.doneListener, view.getStartTime());
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 12: {
                CounterValueDialogContent view = (CounterValueDialogContent) this.b;
                deliver(view.doneListener, view.getValue());
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 13: {
                // ResultsDialog keeps its AlertDialog in callback; nothing is delivered.
                AlertDialog dialog = ((ResultsDialog) this.b).callback;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 14: {
                // An interval row opens the entry editor for its interval, which then replaces it.
                IntervalRowView2 row = (IntervalRowView2) this.b;
                TextRowData data = row.getData();
                // A row not yet bound to data ignores the click.
                if (data == null) {
                    return;
                }
                // The row listener must be a NodeRowListener, and the rest of this branch works on
                // its host.
                android.support.v4.media.e_2 intervals = ((NodeRowListener) row.getRowListener()).host;
                SettingsBase node = data.node;
                // The node's path is read before the editor opens, while the node is still at that
                // place.
                IntList path = ((EntryList) intervals.d).pathOf(node);
                // The node is wrapped in an IntervalNode, with null as its second argument, before
                // it becomes the Timer the editor edits.
                Timer interval = (Timer) android.support.v4.media.e_2.g(new IntervalNode(node, null));
                IntervalTimerEditorFragment.openIntervalEditor((IntervalTimerEditorFragment) intervals.h, interval, path);
                return;
            }
            case 15: {
                // A repeats row edits its count in a number dialog.
                RepeatsRowView row = (RepeatsRowView) this.b;
                CountRowData data = row.getData();
                if (data == null) {
                    return;
                }
                final android.support.v4.media.e_2 intervals = ((NodeRowListener) row.getRowListener()).host;
                final SettingsBase node = data.node;
                NumberDialogView dialog = new NumberDialogView(row.getContext());
                // The dialog opens on the current count, held in node.version.
                dialog.setValue(node.version);
                dialog.setOnDoneClickListener(new Consumer() {
                    @Override
                    public Object invoke(Object value) {
                        // The new count is stored on the node itself before the list is refreshed.
                        node.version = ((Number) value).intValue();
                        RecyclerView.Adapter adapter = ((RecyclerView) intervals.a).getAdapter();
                        // Without an adapter only the row refresh is skipped; intervals.c() still
                        // runs.
                        if (adapter != null) {
                            // Only the changed row is redrawn, at the position intervals.d gives
                            // for the node.
                            adapter.notifyItemChanged(intervals.d(node));
                        }
                        intervals.c();
                        return Unit.INSTANCE;
                    }
                });
                dialog.show();
                return;
            }
            case 16: {
                // The palette button opens the color dialog; its Done stores the colors and picks
                // the chosen one.
                MTColorPropertyView view = (MTColorPropertyView) this.b;
                Context context = view.getContext();
                ColorDialogView dialogView = new ColorDialogView(context);
                // The dialog offers the property's own colors.
                dialogView.setPossibleColors(view.colors);
                ArgbColor current = view.getValue();
                // With no current color, setSelectedColor is not called.
                if (current != null) {
                    dialogView.setSelectedColor(current);
                }
                // Done goes to a DispatchCallback of kind 20 that holds the property view.
                dialogView.setOnDoneClickListener(new DispatchCallback(dialogView, 20, view));
                AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
                // The dialog is created after the view it shows, so the view receives it
                // afterwards, through onDoneAction.
                dialogView.onDoneAction = dialog;
                dialog.show();
                return;
            }
            case 17: {
                // A tap anywhere on the search view opens its text field.
                ((SearchView) this.b).setIconified(false);
                return;
            }
            case 18: {
                // The time format of the value, picked from the unit picker.
                TimeValueActivity activity = (TimeValueActivity) this.b;
                // The picker is anchored on the clicked view; its choice goes to a TimeValueLambda
                // bound to the activity.
                UnitPickerHelper.showUnitPicker(v, new TimeValueLambda(activity, 0));
                return;
            }
            case 19: {
                // The sound of the entry, picked in the sounds screen; the current one goes along.
                EntryActivity activity = (EntryActivity) this.b;
                RecordRef value = activity.soundView.getValue();
                String current = null;
                // No sound, or one with no id, sends null as the current id.
                if (value != null && value.recordId != null) {
                    current = value.recordId.rawValue;
                }
                Intent intent = new Intent(activity, SoundsActivity.class);
                Bundle bundle = new Bundle();
                // Both keys go in one Bundle; ActivityResultHandler reads the picked id back from
                // "zor4" on return.
                bundle.putInt("dyz4", 1);
                bundle.putString("zor4", current);
                intent.putExtras(bundle);
                // Launching through resultLauncher rather than startActivity lets the pick come
                // back as an ActivityResult.
                activity.resultLauncher.launch(intent);
                return;
            }
            // Kinds 20 to 23 share this branch. The owner must be a Fragment attached to an
            // activity, or requireActivity throws IllegalStateException.
            case 20:
            case 21:
            case 22:
            case 23: {
                // The history limit of the free version leads to the Pro screen.
                PurchaseScreen.show(((Fragment) this.b).requireActivity(), "history");
                return;
            }
            case 24: {
                // The icons' sponsor credit opens the sponsor's site.
                IconsActivity activity = (IconsActivity) this.b;
                // With no app to handle ACTION_VIEW, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://icons8.com")));
                return;
            }
            case 25: {
                // The toolbar's navigation button opens the drawer.
                ((MainActivity) this.b).getLifecycleListener().openDrawer();
                return;
            }
            case 26: {
                // The "add" row of the drawer's board list stores a new, empty board.
                BoardListAdapter adapter = (BoardListAdapter) this.b;
                // The context comes from the controller's recycler view and serves only to reach
                // the application.
                Context context = adapter.controller.recyclerView.getContext();
                // The application context must be an ApplicationContext whose desktop value is a
                // DesktopManager.
                DesktopManager desktop = (DesktopManager) ((ApplicationContext) context.getApplicationContext()).getDesktop().getValue();
                // The new board is made here, outside the function, and captured by it.
                StoredBoard board = new StoredBoard(new BoardState());
                // The board is linked at the end of the desktop record's board list and stored.
                desktop.execute(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object it) {
                        app.desktop.RecordRepository repository = (app.desktop.RecordRepository) it;
                        app.model.DefaultTagSet current = repository.getCurrentRecord();
                        // The board goes into primaryTags of the current desktop record through a
                        // RecordOperation.
                        current.primaryTags.modify(new records.RecordOperation(board, 0));
                        // The desktop record goes first: a board saved while nothing links it
                        // is dropped as stale.
                        repository.saveRecord(current);
                        repository.saveRecord(board);
                        return Boolean.TRUE;
                    }
                }, null, null);
                return;
            }
            case 27: {
                OfferDialogView view = (OfferDialogView) this.b;
                // This dialog's listener takes no argument, so it is invoked directly instead of
                // through deliver.
                Function0 listener = (Function0) view.doneListener;
                // A null listener still lets the dialog close.
                if (listener != null) {
                    // Runs before the dialog closes, as in the other dialog kinds.
                    listener.invoke();
                }
                if (view.dialog != null) {
                    view.dialog.dismiss();
                }
                return;
            }
            case 28: {
                // The closing page ends the tour, which then does not open again.
                Activity activity = ((Fragment) this.b).requireActivity();
                // Mode 0 opens the preferences file private to the app.
                SharedPreferences preferences = activity.getSharedPreferences("nz67", 0);
                // apply updates the preferences in memory at once and writes to disk later, so
                // finishing right after still keeps the flag.
                preferences.edit().putBoolean("st7r", true).apply();
                // Finishing the activity ends the tour at once; the flag is already set.
                activity.finish();
                return;
            }
            // Every kind not listed above lands here, including 0 to 3; the owner must be a
            // Fragment nested in a TutorialFragment.
            default: {
                // The start page goes on to the working timer page.
                ((TutorialFragment) ((Fragment) this.b).requireParentFragment()).showPage(1);
            }
        }
    }
}
