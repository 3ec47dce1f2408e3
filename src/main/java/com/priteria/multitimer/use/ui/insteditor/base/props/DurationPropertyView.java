/*
 * Read-only property row that shows a Duration as text. setValue and setDuration store the
 * duration, then write its formatted form into the details label. That text comes from RDReader,
 * which is given the context, the duration, the current unit array and 8. Listeners hear of the
 * change only when notify is true. The unit array defaults to days, hours, minutes and seconds and
 * can be swapped with setUnits, but the label is only reformatted on the next setDuration.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.duration.Duration;
import app.duration.DurationFormatter;
import app.duration.TimeUnit2;

import com.priteria.multitimer.R;

import property.PropertyView;

import theme.ThemeAttrs;

import timer2.RDReader;

import util.Checks;

public final class DurationPropertyView extends PropertyView {

    /**
     * Units ordered from largest to smallest; every instance starts with this same array.
     */
    public static final TimeUnit2[] DEFAULT_UNITS = {TimeUnit2.DAY, TimeUnit2.HOUR, TimeUnit2.MINUTE, TimeUnit2.SECOND};

    public final TextView titleView;

    public final TextView detailsView;

    /**
     * Units handed to the formatter; setUnits stores the caller's array as given.
     */
    public TimeUnit2[] units = DEFAULT_UNITS;

    /**
     * Zero until setDuration runs; until then the details label still shows the XML text, not a
     * formatted zero.
     */
    public Duration duration = Duration.ZERO;

    public DurationPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        View.inflate(context, R.layout.c_editor_property_duration, this);

        View findViewById = findViewById(R.id.title);
        Checks.checkExpression(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.details);
        Checks.checkExpression(findViewById2, "findViewById(...)");
        this.detailsView = (TextView) findViewById2;

        // Entry 3 of the style array gives the title and entry 0 the initial details; the array is
        // recycled after both reads.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0);
        Checks.checkExpression(obtainStyledAttributes, "obtainStyledAttributes(...)");

        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(obtainStyledAttributes.getString(3));
        } else {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }

        TextView textView2 = this.detailsView;
        if (textView2 != null) {
            textView2.setText(obtainStyledAttributes.getString(0));
        } else {
            Checks.throwUninitialized("mDetailsView");
            throw null;
        }

        obtainStyledAttributes.recycle();
    }

    @Override
    public final void setValue(Object value, boolean notify) {
        setDuration((Duration) value, notify);
    }

    /**
     * The duration is stored first, so the label text and getValue agree. Formatted text replaces
     * the label, then notifyValueChanged runs only when notify is true.
     */
    public final void setDuration(Duration duration, boolean notify) {
        Checks.checkParameter(duration, "value");
        this.duration = duration;

        TextView textView = this.detailsView;
        if (textView != null) {
            TimeUnit2[] defaultUnits = DurationFormatter.DEFAULT_UNITS;
            Context context = getContext();
            Checks.checkExpression(context, "getContext(...)");
            textView.setText(RDReader.format(context, this.duration, this.units, 8));
            if (notify) {
                notifyValueChanged(duration);
                return;
            }
            return;
        }
        Checks.throwUninitialized("mDetailsView");
        throw null;
    }

    public final String getTitle() {
        TextView textView = this.titleView;
        if (textView != null) {
            return textView.getText().toString();
        }
        Checks.throwUninitialized("mTitleView");
        throw null;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public final TimeUnit2[] getUnits() {
        return units;
    }

    @Override
    public Duration getValue() {
        return duration;
    }

    public final void setTitle(String str) {
        Checks.checkParameter(str, "value");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        } else {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }
    }

    /**
     * Takes effect on the next setDuration call; the label already shown is not reformatted.
     */
    public final void setUnits(TimeUnit2[] timeUnitArr) {
        Checks.checkParameter(timeUnitArr, "value");
        units = timeUnitArr;
    }
}
