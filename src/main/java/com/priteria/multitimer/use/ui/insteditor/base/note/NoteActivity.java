/*
 * Screen with a single text field for editing a note. After a recreation the text comes from the
 * saved state; otherwise it comes from the launching intent. On save it is written back under the
 * same key, so typed text survives recreation.
 */
package com.priteria.multitimer.use.ui.insteditor.base.note;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.a0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.d0_2;

import app.menu.BaseBackActivity;

import com.priteria.multitimer.R;

import util.Checks;

public final class NoteActivity extends BaseBackActivity {

    public static final int REQUEST_CODE = 0;

    /**
     * Assigned in onCreate; the other methods need onCreate to have run first.
     */
    public EditText textEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_editor_note_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        requestFinish();
        a0_2 backPressedDispatcher = n();
        d0_2 backPressCallback = new d0_2(this, 2);
        backPressedDispatcher.getClass();
        backPressedDispatcher.b(backPressCallback);
        setTitle(R.string.xc7w);

        View findViewById = findViewById(R.id.text_edit);
        Checks.checkExpression(findViewById, "findViewById(...)");
        this.textEdit = (EditText) findViewById;

        String stringExtra;
        // Saved state is checked before the intent, so text typed before recreation is not reset
        // to the original extra. If there is no saved state, or it lacks the key, the intent is
        // read instead.
        if (savedInstanceState == null || (stringExtra = savedInstanceState.getString("cn20")) == null) {
            stringExtra = getIntent().getStringExtra("cn20");
        }
        // With neither source holding text, the field starts empty rather than receiving null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        EditText editText = this.textEdit;
        if (editText != null) {
            editText.setText(stringExtra);
        } else {
            Checks.throwUninitialized("mTextEdit");
            throw null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Checks.checkParameter(outState, "outState");
        // Written under the same key that onCreate reads first, so a recreated activity shows what
        // was typed.
        super.onSaveInstanceState(outState);
        EditText editText = this.textEdit;
        if (editText != null) {
            outState.putString("cn20", editText.getText().toString());
        } else {
            Checks.throwUninitialized("mTextEdit");
            throw null;
        }
    }
}
