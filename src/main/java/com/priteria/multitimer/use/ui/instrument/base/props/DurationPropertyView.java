/*
 * Editor row that shows a Duration as formatted text under a title. Title and details start from
 * the view's XML attributes. setValue stores the duration, formats it with TimeFormatter using the
 * current units, and notifies valueListener when asked. units picks which time units the text may
 * use and defaults to days, hours, minutes and seconds.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import util.Checks;

import com.priteria.multitimer.R;

import app.duration.Duration;

import property.PropertyListeners;
import property.PropertyView;

import styleable.StyleableAttrs;

import timeformat.TimeFormatter;
import timeformat.TimeUnit;

public final class DurationPropertyView extends PropertyView<Duration> {
    /**
     * Shared default, largest unit first; every instance holds this same array until setUnits.
     */
    public static final TimeUnit[] ALL_UNITS = { TimeUnit.DAY, TimeUnit.HOUR, TimeUnit.MINUTE, TimeUnit.SECOND };
    public TextView titleView;
    public TextView detailsView;

    public TimeUnit[] units;

    public Duration value;

    public DurationPropertyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameter(context, "context");

        units = ALL_UNITS;

        // ZERO is the stored value, but the details keep the XML text until setValue runs.
        value = Duration.ZERO;

        FrameLayout.inflate(context, R.layout.c_editor_property_duration, this);

        View findViewById = findViewById(R.id.title);

        Checks.checkValue(findViewById, "findViewById(R.id.title)");
        titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.details);
        Checks.checkValue(findViewById2, "findViewById(R.id.details)");
        detailsView = (TextView) findViewById2;
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.PROPERTY_VIEW, 0, 0);
        Checks.checkValue(attributes, "context.obtainStyledAttr…ropertyView, defStyle, 0)");

        titleView.setText(attributes.getString(3));
        detailsView.setText(attributes.getString(0));
        attributes.recycle();
    }

    public final String getTitle() {
        String charSequence = titleView.getText().toString();
        return charSequence;
    }

    public final void setTitle(String str) {
        Checks.checkParameter(str, "value");
        titleView.setText(str);
    }

    public final TimeUnit[] getUnits() {
        return units;
    }

    /**
     * The array is stored as given and the details text is not rewritten; new units appear on the
     * next setValue.
     */
    public final void setUnits(TimeUnit[] timeUnitArr) {
        Checks.checkParameter(timeUnitArr, "value");
        units = timeUnitArr;
    }

    @Override
    public Duration getValue() {
        return value;
    }

    @Override
    public void setValue(Duration newValue, boolean notify) {
        Checks.checkParameter(newValue, "value");
        value = newValue;
        TextView textView = detailsView;
        TimeFormatter.Companion formatter = TimeFormatter.INSTANCE;

        // Details are formatted only here, from the field just assigned and the current units.
        textView.setText(TimeFormatter.Companion.format$default(formatter, getContext(), this.value, units, 0, 8));
        // The listener is told only when notify is true and one is set.
        if(notify) {
            PropertyListeners.ValueChangeListener valueChangeListener = valueListener;
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(this, newValue);
            }
        }
    }
}
