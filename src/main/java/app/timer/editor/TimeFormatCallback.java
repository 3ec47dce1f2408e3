/*
 * Serves as the function for the time format property of CountUpEditorFragment, chosen by kind.
 * Kind 0 receives a DurationFormat picked in the unit picker, binds it into the owner's time
 * format view and returns i_2.a. Any other kind returns the label UnitPickerHelper gives for a
 * format, and the fragment uses it as the view's decorator. k casts its argument to
 * DurationFormat, and both branches need the owner's view fields set.
 */
package app.timer.editor;

import android.content.Context;

import app.duration.DurationFormat;
import functions.Consumer;

import ie.l_2;

import je.h_2;

import property.PropertyValueView;

import app.units.UnitPickerHelper;

import yd.i_2;

public final class TimeFormatCallback extends h_2 implements l_2, Consumer {
    public final int kind;

    public final CountUpEditorFragment owner;

    public TimeFormatCallback(CountUpEditorFragment owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /** Both function types it serves run k. */
    @Override
    public final Object invoke(Object a) {
        return k(a);
    }

    @Override
    public final Object k(Object a) {
        int kind = this.kind;
        CountUpEditorFragment owner = this.owner;
        switch (kind) {
            // A time format was picked
            case 0:
                {
                    DurationFormat format = (DurationFormat) a;
                    x7.a_2.j(format, "it");

                    PropertyValueView bindValue = owner.timeFormatView;
                    if (bindValue == null) {
                        x7.a_2.m0("mTimeFormatView");
                        throw null;
                    }

                    // Binds with true, as the picker results in ResultCallback do, whereas
                    // refreshViews binds with false.
                    bindValue.bindValue(format, true);

                    return i_2.a;
                }
            // Label shown for a time format
            default:
                {
                    DurationFormat format = (DurationFormat) a;
                    x7.a_2.j(format, "it");

                    DurationFormat[] units = UnitPickerHelper.units;
                    Context context = owner.b0();
                    return UnitPickerHelper.getUnitLabel(context, format);
                }
        }
    }
}
