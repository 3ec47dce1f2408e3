/*
 * Offers a fixed list of repeat counts (0, 1, 2, 3, 5 and 10) plus one entry stored as
 * Integer.MAX_VALUE. Each option row gets a click listener that carries its count, and a label
 * chosen by bindOption.
 */
package com.priteria.multitimer.use.ui.insteditor.base.alert;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.menu.BaseBackActivity;

import com.priteria.multitimer.R;

import app.interval.ActionClickListener;

public final class RepeatsActivity extends BaseBackActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_editor_repeats_activity);

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        v(toolbar);
        requestFinish();

        setTitle(R.string.ryt8);
        bindOption(R.id.repeats_0, 0);
        bindOption(R.id.repeats_1, 1);
        bindOption(R.id.repeats_2, 2);
        bindOption(R.id.repeats_3, 3);
        bindOption(R.id.repeats_5, 5);
        bindOption(R.id.repeats_10, 10);
        bindOption(R.id.repeats_max, Integer.MAX_VALUE);
    }

    /**
     * Zero and Integer.MAX_VALUE use fixed strings. Other counts use the plural resource, with the
     * count serving both as the quantity that picks the form and as the number inserted, so 5
     * shows the plural form for 5 with 5 filled in.
     */
    public final void bindOption(int id, int count) {
        final AppCompatTextView view = (AppCompatTextView) findViewById(id);
        view.setOnClickListener(new ActionClickListener(this, count, 1));
        final String label;
        if (count == 0) {
            label = getString(R.string.bx1i);
        } else if (count == Integer.MAX_VALUE) {
            label = getString(R.string.pu5m);
        } else {
            label = getResources().getQuantityString(R.plurals.rai2, count, count);
        }
        view.setText(label);
    }
}
