/*
 * Shows a text field with done and cancel buttons in an AlertDialog built by EntityHandler. The
 * view watches its own text so the done button is enabled only while the trimmed text is
 * non-empty. Both buttons are handled by DoneClickListener, which reads getText, calls the
 * ActionDelegate set through setResultListener and dismisses the stored dialog.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.action.ActionDelegate;
import androidx.appcompat.app.AlertDialog;
import app.entity.EntityHandler;

import com.priteria.multitimer.R;

import functions.Operation;

import text.StringUtils;

public final class EditTextDialogView extends FrameLayout implements TextWatcher {

    public final EditText editText;
    public final Button doneButton;
    public ActionDelegate resultListener;

    public AlertDialog dialog;

    public EditTextDialogView(FragmentActivity context) {
        super(context);

        inflate(getContext(), R.layout.c_edit_text_dialog_content, this);
        editText = findViewById(R.id.text_edit);
        // Registering this view as the watcher makes afterTextChanged re-check the done button on
        // every edit.
        editText.addTextChangedListener(this);

        doneButton = findViewById(R.id.done_button);
        // Code 0 selects the completing branch of DoneClickListener; code 1 below selects cancel.
        doneButton.setOnClickListener(new DoneClickListener(this, 0));

        Button cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new DoneClickListener(this, 1));

        // Sets the initial state, so an empty field starts with done disabled.
        updateDoneState();
    }

    public void updateDoneState() {
        final Editable text = editText.getText();
        // Trimming means text like "   " counts as empty and keeps done disabled, while " a "
        // enables it.
        final CharSequence trimmed = text != null ? StringUtils.trim(text) : null;
        final boolean empty = trimmed == null || trimmed.length() == 0;
        doneButton.setEnabled(!empty);
    }

    public void show() {
        EntityHandler entityHandler = new EntityHandler(getContext());
        entityHandler.setView(this);
        dialog = entityHandler.buildDialog();
        dialog.show();
    }

    public String getText() {
        // Returns the untrimmed text, so surrounding spaces reach the result listener.
        return editText.getText().toString();
    }

    public String getTextHint() {
        return editText.getHint().toString();
    }

    public String getTitle() {
        // The title view is looked up on each call instead of being cached in a field.
        TextView title_view = findViewById(R.id.title_view);
        return title_view.getText().toString();
    }

    public void setResultListener(Operation block) {
        this.resultListener = new ActionDelegate(block);
    }

    public void setText(String value) {
        editText.setText(value);
        // Puts the cursor at the end of the new text; value must not be null since its length is
        // read.
        editText.setSelection(value.length());
    }

    public void setTextHint(String value) {
        editText.setHint(value);
    }

    public void setTitle(String value) {
        TextView title_view = findViewById(R.id.title_view);
        title_view.setText(value);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback reacts; the other two watcher methods do nothing.
        updateDoneState();
    }
}
