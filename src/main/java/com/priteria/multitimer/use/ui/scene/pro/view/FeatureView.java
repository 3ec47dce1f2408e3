/*
 * Compound view that inflates the a_pro_version_feature layout into itself and fills its
 * title_field text view from the XML attributes given where the view is declared.
 */
package com.priteria.multitimer.use.ui.scene.pro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priteria.multitimer.R;

import styles.Styleable;

public final class FeatureView extends ConstraintLayout {
    public FeatureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.a_pro_version_feature, this, true);

        // The title is the attribute at index 2 of the FEATURE_VIEW set; recycling in finally
        // returns the TypedArray even if the lookup or setText throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, Styleable.FEATURE_VIEW, 0, 0);
        try {
            AppCompatTextView titleView = findViewById(R.id.title_field);
            titleView.setText(ta.getString(2));
        } finally {
            ta.recycle();
        }
    }
}
