/*
 * Serves the counter editor's mode view in two roles, chosen by the action code. It is the popup
 * selection handler that stores a picked mode, and the decorator that turns a mode into its
 * caption through the fragment's getModeName.
 */
package app.counter.editor;

import app.dialog.PopupItem;
import app.status.CounterMode;

import result.Empty;

import functions.Consumer;

import lambdas.BaseCallback;

import util.Checks;

import property.PropertyValueView;

/**
 * Mode callback of the counter editor: 0 applies a picked popup item to the mode view,
 * any other value turns a mode into its caption.
 */
public final class CounterEditorSelectFunction extends BaseCallback implements Consumer {

    public final int action;
    public final CounterEditorFragment fragment;

    public CounterEditorSelectFunction(CounterEditorFragment fragment, int action) {
        super(1);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int action = this.action;
        CounterEditorFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Expects a PopupItem. Its value is bound with the flag true, unlike the false
                // used by refreshViews, and Empty.INSTANCE is returned as the result.
                PopupItem popupItem = (PopupItem) obj;
                Checks.checkParameter(popupItem, "it");
                PropertyValueView modeView = fragment.modeView;
                if (modeView != null) {
                    modeView.bindValue(popupItem.value, true);
                    return Empty.INSTANCE;
                }
                Checks.throwUninitialized("mModeView");
                throw null;
            default:
                // Expects a CounterMode. The caption comes from getModeName, which throws for any
                // ordinal above 2.
                CounterMode counterMode = (CounterMode) obj;
                Checks.checkParameter(counterMode, "it");
                return fragment.getModeName(counterMode);
        }
    }
}
