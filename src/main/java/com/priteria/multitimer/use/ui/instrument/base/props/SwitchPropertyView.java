/*
 * Presents a Boolean property as a SwitchCompat with a title and a details line, whose texts come
 * from the PROPERTY_VIEW styleable at indices 3 and 0. The view listens for the switch's checked
 * changes and forwards them through notifyValueChanged while listening is true. setValue goes
 * through setSwitchValue, which lowers listening for the length of setChecked when notify is
 * false. getValue reads the switch directly.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import attrs.StyleableAttrs;

import com.priteria.multitimer.R;

import property.PropertyView;

public final class SwitchPropertyView
        extends PropertyView<Boolean>
        implements CompoundButton.OnCheckedChangeListener {

    public SwitchPropertyView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);

        FrameLayout.inflate(context,
                R.layout.c_editor_property_switch,
                this);

        View titleView =
                findViewById(R.id.title);
        this.titleView = (TextView) titleView;

        View detailsView =
                findViewById(R.id.details);
        this.detailsView = (TextView) detailsView;

        View valueSwitch =
                findViewById(R.id.value_switch);
        this.valueSwitch = (SwitchCompat) valueSwitch;

        TypedArray styledAttrs =
                context.obtainStyledAttributes(attrs,
                        StyleableAttrs.PROPERTY_VIEW,
                        0,
                        0
                );

        this.titleView.setText(styledAttrs.getString(3));
        this.detailsView.setText(styledAttrs.getString(0));

        styledAttrs.recycle();

        this.valueSwitch.setOnCheckedChangeListener(this);
    }

    //region Overridden: CompoundButton.OnCheckedChangeListener

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
                                 boolean checked) {
        // The switch calls this only when its checked state actually changes, whether from a tap
        // or from setChecked.
        if (this.listening) {
            notifyValueChanged(checked);
        }
    }

    //endregion

    //region Family: Value

    @Override
    public Boolean getValue() {
        SwitchCompat valueSwitch =
                this.valueSwitch;
        return valueSwitch.isChecked();
    }

    @Override
    public void setValue(Boolean value, boolean notify) {
        setSwitchValue(value, notify);
    }

    /**
     * setChecked calls onCheckedChanged synchronously, so the flag has to surround it. Setting the
     * state the switch already has triggers no callback at all.
     */
    public void setSwitchValue(boolean value, boolean notify) {
        this.listening = notify;
        SwitchCompat valueSwitch =
                this.valueSwitch;
        valueSwitch.setChecked(value);
        this.listening = true;
    }

    //endregion

    //region Family: Title

    public final String getTitle() {
        TextView titleView =
                this.titleView;
        return titleView.getText().toString();
    }

    public final void setTitle(String title) {
        TextView titleView =
                this.titleView;
        titleView.setText(title);
    }


    //endregion

    //region Properties

    public TextView titleView;

    public TextView detailsView;

    public SwitchCompat valueSwitch;

    public boolean listening = true;

    //endregion

}
