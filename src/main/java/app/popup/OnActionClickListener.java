package app.popup;

import app.ui.picker.TextResource;

/**
 * Hears which action of an action popup was clicked.
 */
public interface OnActionClickListener {
    void onActionClick(TextResource action);
}
