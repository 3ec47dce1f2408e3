/*
 * Shows a read-only title and details line from a layout inflated into this FrameLayout, with no
 * value or change listener, unlike the PropertyView subclasses beside it. The initial texts come
 * from the PROPERTY_VIEW styleable, index 3 for the title and index 0 for the details. After that
 * the getters and setters read and write the two TextViews directly.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import attrs.StyleableAttrs;

import com.priteria.multitimer.R;

public final class SimplePropertyView
        extends FrameLayout {

    public SimplePropertyView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);

        FrameLayout.inflate(context,
                R.layout.c_editor_property_simple,
                this);

        View titleView =
                findViewById(R.id.title);
        this.titleView = (TextView) titleView;

        View detailsView =
                findViewById(R.id.details);
        this.detailsView = (TextView) detailsView;

        TypedArray styledAttrs =
                context.obtainStyledAttributes(attrs,
                        StyleableAttrs.PROPERTY_VIEW,
                        0,
                        0
                );

        // An unset attribute yields null, which TextView shows as empty text.
        this.titleView.setText(styledAttrs.getString(3));
        this.detailsView.setText(styledAttrs.getString(0));

        // Recycled once both strings have been read, since the TypedArray cannot be used
        // afterwards.
        styledAttrs.recycle();
    }

    //region Family: Details

    public final String getDetails() {
        TextView textView = this.detailsView;
        // Returns the displayed text converted to a String, so any styling spans in it are
        // dropped.
        return textView.getText().toString();
    }

    public final void setDetails(String details) {
        TextView detailsView = this.detailsView;
        detailsView.setText(details);
    }

    //endregion

    //region Family: Title

    public final String getTitle() {
        TextView titleView = this.titleView;
        return titleView.getText().toString();
    }

    public final void setTitle(String title) {
        TextView titleView = this.titleView;
        titleView.setText(title);
    }

    //endregion

    //region Properties

    public TextView titleView;

    public TextView detailsView;

    //endregion
}
