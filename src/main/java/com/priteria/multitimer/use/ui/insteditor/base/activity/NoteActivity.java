/*
 * Edits one block of text passed in the launching intent under the "cn20" key and hands it back.
 * onCreate fills the field, preferring saved state over the intent; onSaveInstanceState stores the
 * current text under that key; onBackPressed returns it only when changed.
 */
package com.priteria.multitimer.use.ui.insteditor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.priteria.multitimer.R;

import java.util.Objects;

import base.BaseActivity;

public final class NoteActivity extends BaseActivity {
    public EditText mTextEdit;

    @Override
    public void onBackPressed() {
        final String text = this.mTextEdit.getText().toString();
        final String init_text = this.getIntent().getStringExtra("cn20");
        // Objects.equals tolerates a null extra; unchanged text sets no result, so the caller gets
        // the default cancelled result.
        if (!Objects.equals(text, init_text)) {
            final Intent text_data = new Intent();
            text_data.putExtra("cn20", text);
            this.setResult(Activity.RESULT_OK, text_data);
        }

        // The result must be set before this call finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_editor_note_activity);
        this.setToolbar((Toolbar) findViewById(R.id.toolbar));
        this.initActionBar();
        this.setTitle(R.string.xc7w);

        {
            final View v = this.findViewById(R.id.text_edit);
            this.mTextEdit = (EditText) v;
        }

        // Prefer the text restored from saved state over the one passed in the intent
        String text;
        if (savedInstanceState != null &&
                (text = savedInstanceState.getString("cn20")) != null) {
            // No action
        } else {
            text = this.getIntent().getStringExtra("cn20");
        }

        // With neither saved nor intent text, the field starts empty.
        this.mTextEdit.setText(((text != null)? text : ""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cn20", this.mTextEdit.getText().toString());
    }
}
