/*
 * Routes clicks from the counter editor's views to their actions, using the action code fixed at
 * construction and the fragment it was built for. The fragment creates one listener per clickable
 * view in U. Each branch reads that fragment's state: its launcher and name view for the icon
 * picker, its modes array and getModeName for the mode popup, and its bound counter for history.
 */
package app.counter.editor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.PopupItem;
import app.dialog.PopupListView;
import app.job.ArgsBuilder;
import app.status.Config;
import app.status.CounterMode;

import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import java.util.ArrayList;

import util.Checks;

import app.helpers.AppUtilsKt;

/**
 * Click handler of the counter editor: 0 opens the icon picker, 1 shows the mode popup,
 * any other value opens the history screen.
 */
public final class CounterEditorClickListener implements View.OnClickListener {

    public final int action;
    public final CounterEditorFragment fragment;

    public CounterEditorClickListener(CounterEditorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CounterEditorFragment fragment = this.fragment;
        switch (action) {
            case 0:
                int iconsCompanion = CounterEditorFragment.Companion;
                Checks.checkParameter(fragment, "this$0");
                Context iconsContext = fragment.getContext();
                Intent intent = new Intent(iconsContext, IconsActivity.class);
                MTNamePropertyView mTNamePropertyView = fragment.nameView;
                if (mTNamePropertyView != null) {
                    // The name currently in the name view goes along with the request, not the
                    // stored one. The picker's result comes back through the launcher obtained in
                    // the fragment's constructor.
                    intent.putExtra("e3vz", mTNamePropertyView.getValue());
                    fragment.launcher.launch(intent);
                    return;
                } else {
                    // Reached only if U has not bound the name view yet. An exception is thrown
                    // either way, since throw null raises a NullPointerException if the helper
                    // returns.
                    Checks.throwUninitialized("mNameView");
                    throw null;
                }
            case 1:
                int modeCompanion = CounterEditorFragment.Companion;
                Checks.checkParameter(fragment, "this$0");
                Checks.checkNotNull(view);
                Context context = view.getContext();
                Checks.checkResult(context, "getContext(...)");
                PopupListView popupListView = new PopupListView(context, 0);
                CounterMode[] counterModeArr = fragment.modes;
                // One popup item per mode, in the order of fragment.modes, which is the enum's
                // declaration order. Each item is captioned by getModeName and carries the mode
                // itself as its value.
                ArrayList<PopupItem> arrayList = new ArrayList<>(counterModeArr.length);
                for (CounterMode counterMode : counterModeArr) {
                    String string = fragment.getModeName(counterMode);
                    arrayList.add(new PopupItem(counterMode, string, null));
                }
                popupListView.setItems(arrayList);
                // A picked item goes to CounterEditorSelectFunction with action 0, which binds the
                // item's mode into the mode view with the flag true.
                popupListView.setOnSelectItemHandler(new CounterEditorSelectFunction(fragment, 0));
                AppUtilsKt.showPopupAt(popupListView, 1, view);
                return;
            default:
                int historyCompanion = CounterEditorFragment.Companion;
                Checks.checkParameter(fragment, "this$0");
                Config config = fragment.counter;
                // With no counter bound the click does nothing. Otherwise ArgsBuilder packs the
                // counter into an extra on the history intent.
                if (config != null) {
                    Context historyContext = fragment.getContext();
                    Intent historyIntent = new Intent(historyContext, HistoryActivity.class);
                    historyIntent.putExtra("jl24", ArgsBuilder.build(fragment.requireContext(), config));
                    fragment.startActivity(historyIntent);
                    return;
                }
                return;
        }
    }
}
