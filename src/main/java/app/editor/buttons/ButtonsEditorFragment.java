/*
 * Lists the colored button groups of an AutomationModule with a toolbar and launches a separate
 * editor activity for a tapped group. setInstrumentId keeps the module and, when the root view
 * exists, populateItems copies its sections into a GroupRowController. U creates that controller
 * and the toolbar and then populates as well, so the list is filled whichever of the two runs
 * first. onChanged marks hasChanges for isFinished, and isActive hands the controller's current
 * list back to the module.
 */
package app.editor.buttons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.PurchaseStore;
import cache.ResourceCache;
import app.editor.buttons2.TimerSavedState;
import app.migration.ActionCallback;
import app.rules.RuleSet;
import app.rules.RuleViewModel;
import app.timer9.TimerEntry;
import automation.AutomationModule;
import automation.ColoredGroup;
import automation.Defaults;
import automation.Rule;
import property.ListBinder;
import app.result.ResultHandler;
import util.Checks;
import collections.CollectionUtils;
import collections.EmptyList;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.other.DynamicToolbar;
import com.priteria.multitimer.use.ui.insteditor.buttons.MTButtonsItemActivity;
import contract.PickerContract;
import records.RecordId;
import records.RecordIdHolder;
import records.RecordRef;

import java.util.ArrayList;
import java.util.List;

public final class ButtonsEditorFragment extends r_2 implements TimerEntry, ListBinder {
    public static final int defaultFlag = 0;

    public AutomationModule model;
    public GroupRowController itemsController;
    public DynamicToolbar itemsToolbar;
    public boolean hasChanges;
    public Integer pendingPosition;
    /**
     * Registered once in the constructor with a ResultHandler bound to this fragment and a
     * PickerContract; openButtonEditor launches through it.
     */
    public final androidx.activity.result.d_2 editorLauncher;

    public ButtonsEditorFragment() {
        this.editorLauncher = Y(
                new ResultHandler(16, this),
                new PickerContract());
    }

    /**
     * Rebuilds the toolbar from scratch on every call. When getItems() is empty, button 1 appears
     * only while fewer than three groups are listed: with two groups it shows, and with three the
     * toolbar stays empty. When getItems() has entries, button 2 is shown instead.
     */
    public static void refreshToolbar(ButtonsEditorFragment fragment) {
        int count = fragment.itemsController.getItems().size();
        fragment.itemsToolbar.contentView.removeAllViews();

        if (count == 0) {
            if (fragment.itemsController.items.size() < 3) {
                fragment.itemsToolbar.addButton(1, R.string.j0iw);
            }
        } else {
            fragment.itemsToolbar.addButton(2, R.string.m8vj);
        }
    }

    @Override
    public final void E(Context context) {
        Checks.checkParam(context, "context");
        super.E(context);

        Activity activity = s();
        if (activity != null) {
            activity.setTitle(R.string.slj1);
        }
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        Checks.checkParam(inflater, "inflater");
        return inflater.inflate(R.layout.a_editor_buttons, container, false);
    }

    @Override
    public final void U(View view) {
        Checks.checkParam(view, "view");

        // Views are looked up on G; when it is null, neither the controller nor the toolbar is
        // created and both fields stay unset.
        View rootView = this.G;
        if (rootView != null) {
            View listView = rootView.findViewById(R.id.items_list);
            Checks.checkReturn(listView, "findViewById(...)");
            this.itemsController = new GroupRowController(this, (RecyclerView) listView, this);

            View toolbarView = rootView.findViewById(R.id.items_toolbar);
            Checks.checkReturn(toolbarView, "findViewById(...)");
            this.itemsToolbar = (DynamicToolbar) toolbarView;
            this.itemsToolbar.setOnButtonClickListener(new ActionCallback(12, this));
        }

        this.populateItems();
    }

    @Override
    public final RecordIdHolder getInstrumentId() {
        return this.model;
    }

    @Override
    public final void setInstrumentId(RecordIdHolder holder) {
        // A holder that is not an AutomationModule clears the model, and isActive then returns false.
        AutomationModule module = null;
        if (holder instanceof AutomationModule) {
            module = (AutomationModule) holder;
        }
        this.model = module;
        if (this.G != null) {
            this.populateItems();
        }
    }

    @Override
    public final boolean isActive() {
        AutomationModule mod = this.model;
        if (mod == null) {
            return false;
        }

        ResourceCache res = new ResourceCache(1);
        // The getClass call throws NullPointerException if defaults is null. The controller's
        // list, edits included, is then stored under Defaults.emptyKey and bound to the module, so
        // itemsController must already have been created by U.
        AutomationModule.defaults.getClass();
        res.put(Defaults.emptyKey, this.itemsController.items);
        ((RuleViewModel) mod).bind(res);

        return true;
    }

    @Override
    public final void onChanged(View view) {
        Checks.checkParam(view, "view");
        this.hasChanges = true;
    }

    public final void populateItems() {
        AutomationModule mod = this.model;
        if (mod == null) {
            return;
        }

        GroupRowController ctrl = this.itemsController;
        List groups = ((RuleSet) ((RuleViewModel) mod).entity).sections;
        if (groups == null) {
            groups = EmptyList.INSTANCE;
        }

        // Notifications are switched off while reloading, so updateItems does not call onChanged
        // and a plain reload leaves hasChanges false. They are switched back on afterwards so that
        // later edits mark the fragment as changed.
        ctrl.notifyEnabled = false;
        ctrl.cache.clear();
        // A copy, so edits in the list leave the entity's sections untouched until isActive binds
        // them back.
        ctrl.items = new ArrayList(groups);
        ctrl.adapter.notifyDataSetChanged();
        ctrl.updateItems();
        ctrl.notifyEnabled = true;
    }

    public final void openButtonEditor(ColoredGroup group, Integer index) {
        Context context = u();
        if (context == null) {
            return;
        }

        // Without a context, a stored token or its record id, the method returns and nothing is
        // launched.
        RecordRef ref = PurchaseStore.loadToken(context);
        if (ref == null) {
            return;
        }

        RecordId copyId = ref.recordId;
        if (copyId == null) {
            return;
        }

        // Each Rule becomes a TimerSavedState in the same order: instrument goes to timerKey,
        // condition to colorKey and action to soundKey.
        List rules = group.items;
        List states = new ArrayList(CollectionUtils.sizeOf((Iterable) rules));
        for (Object item : (Iterable) rules) {
            Rule rule = (Rule) item;
            Checks.checkParam(rule, "origin");
            TimerSavedState state = new TimerSavedState();
            state.timerKey = rule.instrument;
            state.colorKey = rule.condition;
            state.soundKey = rule.action;
            states.add(state);
        }

        this.pendingPosition = index;
        int colorValue = group.color.argb;
        String title = group.title;

        // The extras carry the record id, the group's ARGB color, its title and the converted
        // states, each under a short fixed key.
        Intent intentLocal = new Intent(context, MTButtonsItemActivity.class);
        intentLocal.putExtra("u3jp", copyId);
        intentLocal.putExtra("uy6s", colorValue);
        intentLocal.putExtra("gkg8", title);
        intentLocal.putParcelableArrayListExtra("yz2x", new ArrayList(states));
        this.editorLauncher.a(intentLocal);
    }

    @Override
    public final boolean isFinished() {
        return this.hasChanges;
    }
}
